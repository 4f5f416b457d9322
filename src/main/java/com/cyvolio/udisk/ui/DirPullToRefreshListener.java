/*
 * Holds the directory view so the pull-to-refresh callback can reach its refresh method; the
 * pulled list passed in is ignored.
 */
package com.cyvolio.udisk.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reloads the directory view whenever the list library calls onRefresh.
 */
class DirPullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FileManagerDirView dirView;

    DirPullToRefreshListener(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> pullRefreshListView) {
        dirView.refresh();
    }

}
