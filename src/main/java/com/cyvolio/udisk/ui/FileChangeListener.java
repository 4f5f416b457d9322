/*
 * Scan callback that reloads a PicturesView when a scan stops, but only when the scan type matches
 * the view's location: type 2 for location 0, and type 1 for any other location.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.ScanCallback;
import com.cyvolio.downloadprovider.filemanager.model.ScanTask;

import java.util.List;

class FileChangeListener extends ScanCallback {
	final PicturesView owner;

	FileChangeListener(PicturesView view) {
		owner = view;
	}

	@Override
	public void onStop(List<ScanTask> list, int type) {
		if ((owner.location == 0 && type == 2)
				|| (owner.location != 0 && type == 1)) {
			
			owner.refresh();
		}
	}
}
