/*
 * Handles pull-to-refresh on the explorer list. Unless selection is allowed, one of two paths
 * runs. For locations other than 1, a RefreshThread2 syncs the media store first. For location 1,
 * the follow-up message is sent at once. Both paths send what = gridPadding to callbackHelper.
 */
package com.cyvolio.udisk.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyvolio.downloadprovider.image.AppLog;

class RefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FileExplorerView view;

    RefreshListener2(FileExplorerView view) {
        this.view = view;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        AppLog.debug(FileExplorerView.TAG, "onRefresh()");
        // While selection is allowed, the pull does nothing, and no message is sent.
        if (view.isSelectionAllowed()) {
            return;
        }
        if (view.location != 1) {
            new RefreshThread2(this).start();// 在FileDbUpdater中做同步
        } else {
            view.callbackHelper.obtainMessage(FileExplorerView.gridPadding).sendToTarget();
        }
    }
}
