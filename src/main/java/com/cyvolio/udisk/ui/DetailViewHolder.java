/*
 * Row holder that adds name, date and size text views and an action view to IconViewHolder;
 * whoever inflates the row fills them in.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.TextView;

class DetailViewHolder extends IconViewHolder {

    final FileExplorerView explorer3;

    public TextView name;
    public TextView date;
    public TextView size;
    public View actionView;

    DetailViewHolder(final FileExplorerView explorerView3) {
        super(explorerView3);
        explorer3 = explorerView3;
    }
}
