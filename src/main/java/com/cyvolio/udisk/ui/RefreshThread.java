/*
 * Background step of a pull to refresh: it syncs the picture category into the media store, then
 * posts reloadMessage to the PicturesView's handler so the reload runs on the UI thread.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.udisk.FileDbUpdater;

class RefreshThread extends Thread {

	final RefreshListener owner;

	RefreshThread(RefreshListener refreshListener) {
		owner = refreshListener;
	}

	@Override
	public void run() {
		FileDbUpdater.getInstance().syncMediaStore(FileCategory.E_PICTURE_CATEGORY);
		owner.owner.handler.obtainMessage(PicturesView.reloadMessage).sendToTarget();
	}
}
