/*
 * Runs one extraction on the worker thread started by unzipFile2, writing into the temporary
 * folder and leaving completion to UnzipCallback.
 */
package com.cyvolio.udisk;

import com.dm.extract.ArchiveExtractor;
import com.dm.extract.ArchiveType;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.io.File;

class UnzipRunnable implements Runnable {
	final ZipCacheManager owner;
	private final File file;
	private final File tmpDir;
	private final ArchiveType archiveType;
	private final boolean deleteOnError;
	private final File dir;
	private final ProgressDialog dialog;
	private final String fileName;

	UnzipRunnable(ZipCacheManager owner, File file, File tmpDir, ArchiveType archiveType,
			boolean deleteOnError, File dir, ProgressDialog dialog, String fileName) {
		this.owner = owner;
		this.file = file;
		this.tmpDir = tmpDir;
		this.archiveType = archiveType;
		this.deleteOnError = deleteOnError;
		this.dir = dir;
		this.dialog = dialog;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// A new extractor for each run is stored on the manager, so CancelUnzipListener and
		// UnmountReceiver cancel this run, not an earlier one.
		owner.mUnzipper = new ArchiveExtractor();
		try {
			owner.mUnzipper.extract(file.getPath(), tmpDir.getPath(), archiveType,
					new UnzipCallback(this, deleteOnError, file, tmpDir, dir, dialog, fileName));
		} catch (Exception e) {
			// Exceptions thrown from extract are printed and the thread ends; results reach the
			// dialog through UnzipCallback.
			e.printStackTrace();
		}
		
		AppLog.debug(ZipCacheManager.TAG, "unzip exit!");
	}
}
