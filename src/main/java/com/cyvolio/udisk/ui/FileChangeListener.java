package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.ui.ScanListener;
import com.cyvolio.downloadprovider.filemanager.model.ScanRecord;

import java.util.List;

class FileChangeListener extends ScanListener {
	final PicturesView owner;

	FileChangeListener(PicturesView view) {
		owner = view;
	}

	@Override
	public void onScanChanged(List<ScanRecord> list, int type) {
		// Location 0 reacts only to type 2 events, and any other location only to type 1.
		if ((owner.location == 0 && type == 2)
				|| (owner.location != 0 && type == 1)) {
			
			owner.refresh();
		}
	}
}
