/*
 * Detail row holder with one more text view, extra, on top of name, date and size.
 */
package com.cyvolio.udisk.ui;

import android.widget.TextView;

class ExtendedDetailViewHolder extends DetailViewHolder {

    final FileExplorerView explorer4;

    public TextView extra;

    ExtendedDetailViewHolder(final FileExplorerView explorerView4) {
        super(explorerView4);
        explorer4 = explorerView4;
    }
}
