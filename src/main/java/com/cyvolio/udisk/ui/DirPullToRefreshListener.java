package com.cyvolio.udisk.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

/**
 * Reloads the directory view whenever the list library calls a.
 */
class DirPullToRefreshListener implements l<ListView> {

    final FileManagerDirView dirView;

    DirPullToRefreshListener(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

    /**
     * The argument is unused; every call reloads the whole directory.
     */
    @Override
    public void a(final e<ListView> pullRefreshListView) {
        dirView.refresh();
    }

}
