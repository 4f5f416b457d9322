/*
 * Adds nothing to IconViewHolder besides its own explorer reference.
 */
package com.cyvolio.udisk.ui;

final class ThumbnailViewHolder extends IconViewHolder {

    final FileExplorerView explorer2;

    ThumbnailViewHolder(final FileExplorerView explorerView2) {
        super(explorerView2);
        explorer2 = explorerView2;
    }
}
