/*
 * Tracks whether the explorer list is flinging by setting pendingFlag. FileExplorerAdapter reads
 * that flag to skip thumbnail loads and passes it on to PictureGroupView.
 */
package com.cyvolio.udisk.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollListener implements OnScrollListener {
    final FileExplorerView view;

    ScrollListener(FileExplorerView view) {
        this.view = view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    /**
     * The parameter named view shadows the field, so the field is reached as this.view.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling sets the flag. Touch scrolling and idle both clear it, so thumbnail loading
        // resumes as soon as the fling ends.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            this.view.pendingFlag = true;
        } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            this.view.pendingFlag = false;
        } else {
            this.view.pendingFlag = false;
        }
    }
}
