/*
 * Base type for FileExplorerAdapter's row holders, which bindItem tells apart with instanceof. It
 * only keeps the owning explorer.
 */
package com.cyvolio.udisk.ui;

class ItemHolder {
    final FileExplorerView view;

    ItemHolder(FileExplorerView view) {
        this.view = view;
    }
}
