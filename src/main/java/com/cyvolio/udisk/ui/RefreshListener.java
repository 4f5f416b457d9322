/*
 * Pull-to-refresh handler for PicturesView. A pull does nothing while this location is scanning.
 * Location 1 reloads at once, and any other location first resyncs the picture media store on a
 * background thread.
 */
package com.cyvolio.udisk.ui;

import android.widget.GridView;

import com.cyvolio.downloadprovider.image.AppLog;

class RefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<GridView> {
	final PicturesView owner;

	RefreshListener(PicturesView view) {
		owner = view;
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
		boolean isScanning = owner.isScanning2();
		AppLog.debug("PicturesView", "onRefresh() isScanning " + isScanning);
		// A pull during a scan starts no work, and the pending scan's completion drives the reload
		// instead.
		if (!isScanning) {
			
			if (owner.location != 1) {
				Thread thread = new RefreshThread(this);
				thread.start();
			} else {
				// For location 1 the reload message is posted straight to the view's handler.
				owner.handler.obtainMessage(PicturesView.reloadMessage).sendToTarget();
			}			
		}
	}
}
