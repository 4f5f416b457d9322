/*
 * Loads the files for one index off the UI thread, then posts the result to MainActivity's handler
 * as a MSG_FILE_CHANGED message.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.FileModel;

class MainActivityLoadThread extends Thread {

	MainActivityLoadThread(MainActivity mainActivity, int index) {
		this.activity = mainActivity;
		this.index = index;
	}

	final MainActivity activity;

	private final int index;

	@Override
	public void run() {
		activity.mainHandler.obtainMessage(MainActivity.MSG_FILE_CHANGED, FileModel.getInstance().loadFiles(index))
				.sendToTarget();
	}
}
