/*
 * View references for one dirView list row, stored as the row's tag by FileListAdapter so recycled
 * rows skip findViewById.
 */
package com.cyvolio.udisk.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {

    final FileManagerDirView dirView;

    public ImageView icon;
    public TextView name;
    public TextView size;
    public TextView date;
    public ImageView operation;

    public ListItemHolder(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }
}
