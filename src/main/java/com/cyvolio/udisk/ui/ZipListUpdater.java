/*
 * Applies a finished ZipListThread listing on the UI thread, but only if the explorer still shows
 * that path.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class ZipListUpdater implements Runnable {
	final ZipListThread owner;
	private final String path;
	private final List<XLFile> list;

	ZipListUpdater(ZipListThread thread, String filePath, List<XLFile> tempfiles) {
		owner = thread;
		path = filePath;
		list = tempfiles;
	}

	@Override
	public void run() {

		// Drops the result if the user has moved to another directory since the listing began, so
		// a slow listing cannot overwrite a newer one.
		if (path.equals(owner.owner.currentPath)) {

			owner.owner.files = list;
			owner.owner.adapter.notifyDataSetChanged();
		}
	}
}
