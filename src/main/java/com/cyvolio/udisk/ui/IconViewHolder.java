package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Row holder that adds an operation button and an icon to ItemHolder.
 */
class IconViewHolder extends ItemHolder {

    final FileExplorerView explorer;

    public View operationButton;
    public ImageView icon;

    IconViewHolder(final FileExplorerView explorerView) {
        super(explorerView);
        this.explorer = explorerView;
    }
}
