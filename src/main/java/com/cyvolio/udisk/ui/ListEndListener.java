/*
 * Shows a short toast with the to_list_end string whenever the pull-to-refresh list reports that
 * its last item is visible.
 */
package com.cyvolio.udisk.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyvolio.udisk.R;

class ListEndListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FileExplorerView view;

    ListEndListener(FileExplorerView view) {
        this.view = view;
    }

    @Override
    public void onLastItemVisible() {
        Toast.makeText(view.getContext(), R.string.to_list_end, Toast.LENGTH_SHORT).show();
    }
}
