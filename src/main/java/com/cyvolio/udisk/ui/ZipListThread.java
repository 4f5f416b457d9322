/*
 * Lists a directory's local files on a background thread, marks them as location 0 and sorts them
 * with directories first and then by name. It then posts a ZipListUpdater to the explorer's UI
 * handler. A null listing posts nothing.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.UDiskManager;

import java.util.Collections;
import java.util.List;

class ZipListThread extends Thread {

	final ZipExplorer owner;
	private final String path;

	ZipListThread(ZipExplorer zipExplorer, String filePath) {
		owner = zipExplorer;
		path = filePath;
	}

	@Override
	public void run() {

		List<XLFile> tempfiles = UDiskManager.listLocalFiles(path, false);
		if (tempfiles != null) {

			for (XLFile tempFile : tempfiles) {
				// Every listed file is tagged as local, location 0, whatever its stored value was.
				tempFile.location = 0;
			}
			
			Collections.sort(tempfiles, new NameComparator(owner));
			owner.storageObserver.post(new ZipListUpdater(this, path, tempfiles));
		}
	}
}
