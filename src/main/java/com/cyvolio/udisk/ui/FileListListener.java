/*
 * When the file list changes, asks the activity to reload category counts and then refresh space
 * info. The list and event id are not read.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.filemanager.model.FileListCallback;

import java.util.List;

class FileListListener extends FileListCallback {

	final MainActivity activity;

	FileListListener(MainActivity activity) {
		super();

		this.activity = activity;

		return;
	}

	@Override
	public void onListChanged(List<XLFile> list, int eventId) {

		this.activity.startCategoryCountLoad();
		this.activity.refreshSpaceInfo();

		return;
	}
}
