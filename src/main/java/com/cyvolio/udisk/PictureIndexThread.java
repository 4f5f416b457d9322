/*
 * Finds, off the calling thread, where a picture sits in the picture list of its own location,
 * then posts the opening of that list at that position.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class PictureIndexThread extends Thread {
	private final XLFile file;

	PictureIndexThread(XLFile file) {
		super();
		this.file = file;
	}

	@Override
	public void run() {
		// The same list is handed to the viewer, so the index found below points into it.
		List<XLFile> files = FileDatabase.getInstance().queryFiles(
				FileCategory.E_PICTURE_CATEGORY.ordinal(),
				"LASTMODIFY", false, file.location);
		int pos = -1;
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).equals(file)) {
				pos = i;
				break;
			}
		}
		
		// If the file is not in the query result, nothing is opened.
		if (pos != -1) {
			UDiskManager.getInstance().playRecordManager.post(new PictureIndexTask(this, files, pos));
		}
	}
}
