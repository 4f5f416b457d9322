/*
 * Forwards selection changes to the bound MainTabsPager along with the holder's page index. The
 * holder's pager must be bound before any event arrives.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class PagerSelectionListener implements FileListCallback {
	final PagerListenerHolder owner;

	PagerSelectionListener(PagerListenerHolder holder) {
		owner = holder;
	}

	@Override
	public void onFilesLoaded(List<XLFile> selectedFiles) {
		owner.pager.updateSelectedInfo(selectedFiles, owner.pageIndex);
	}
}
