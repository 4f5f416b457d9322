/*
 * Finishes a cache attempt on the handler: a zero index starts unzipping the cached copy, and any
 * other value leaves the dialog open with an error message.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.io.File;

class CacheResultTask implements Runnable {
	final CacheResultPoster owner;
	private final int index;
	private final ProgressDialog dialog;
	private final XLFile file;
	private final File cacheFile;

	CacheResultTask(CacheResultPoster owner, int index, ProgressDialog dialog, XLFile file, File cacheFile) {
		this.owner = owner;
		this.index = index;
		this.dialog = dialog;
		this.file = file;
		this.cacheFile = cacheFile;
	}

	@Override
	public void run() {
		if (index != 0) {
			dialog.setMessageRes(R.string.cache_file_error);
		} else {
			dialog.dismiss();
			File dir = owner.owner.owner.getCacheFile(file);
			// deleteOnError is true here, so a failed unzip removes the cached copy; the target
			// folder comes from getCacheFile for the original file.
			owner.owner.owner.unzipFile2(cacheFile, dir,
					owner.owner.owner.getArchiveType(file.getName()), true);
		}
	}
}
