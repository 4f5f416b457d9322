/*
 * Background thread that totals picture sizes by looking up each path in the FileDatabase picture
 * category. It posts the sum as a Long under appMode, the same code FileSizeThread uses.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.Iterator;
import java.util.List;

class PictureSizeThread extends Thread {

	private final List files;

	final MainTabsPager pager;

	PictureSizeThread(MainTabsPager pager, List files) {
		super();

		this.pager = pager;

		this.files = files;

		return;
	}

	@Override
	public void run() {

		long total = 0;

		Iterator itr = this.files.iterator();

		for (; itr.hasNext();) {
			// Each entry must be an XLFile, otherwise the cast throws a ClassCastException.
			total += FileDatabase.getInstance().getFileSize(FileCategory.E_PICTURE_CATEGORY.ordinal(), ((XLFile) itr.next()).getPath());
		}

		Message msg = this.pager.connectionListener.obtainMessage(MainTabsPager.appMode, 0, 0, Long.valueOf(total));

		msg.sendToTarget();

		return;
	}
}
