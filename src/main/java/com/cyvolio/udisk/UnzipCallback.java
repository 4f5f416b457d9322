/*
 * Receives extractor events for one unzip, forwarding progress to the manager's handler and, on
 * finish, cleaning up or publishing the extracted folder before posting the outcome. Extraction
 * writes into tmpDir, which is renamed to dir on success and deleted on failure, so dir appears
 * only after a successful run.
 */
package com.cyvolio.udisk;

import com.dm.extract.ExtractListener;
import com.dm.extract.exception.CancelledException;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.io.File;

class UnzipCallback implements ExtractListener {
	final UnzipRunnable owner;
	private final boolean deleteOnError;
	private final File file;
	private final File tmpDir;
	private final File dir;
	private final ProgressDialog dialog;
	private final String fileName;

	UnzipCallback(UnzipRunnable owner, boolean deleteOnError, File file, File tmpDir, File dir,
			ProgressDialog dialog, String fileName) {
		this.owner = owner;
		this.deleteOnError = deleteOnError;
		this.file = file;
		this.tmpDir = tmpDir;
		this.dir = dir;
		this.dialog = dialog;
		this.fileName = fileName;
	}

	@Override
	public void onProgress(long current, long total) {
		// Percent as reported, e.g. 30 of 120 gives 3000 / 120 = 25.
		int progress = (int)(current * 100 / total);
		owner.owner.mHandler.post(new UnzipProgressTask(this, dialog, progress));
	}
	
	@Override
	public void onFinished(boolean ret, Exception e) {
		AppLog.debug(ZipCacheManager.TAG, "onCompleted() ret = " + ret);
		
		// Clearing the path first stops UnmountReceiver from cancelling a run that is already
		// over.
		owner.owner.mCacheZipPath = null;
		boolean bCanceled = false;
		if (!ret) {
			// CacheResultTask sets deleteOnError for a cached copy, while openFile passes false so
			// an archive unzipped in place is kept.
			if (deleteOnError) {
				file.delete();
			}
			UdiskUtils.deleteDir(tmpDir);
			// A CancelledException is treated as a cancel, which suppresses the failure toast in
			// UnzipResultTask.
			if (e != null && e instanceof CancelledException) {
				bCanceled = true;
			}
		}
		
		if (ret) {
			// rename
			tmpDir.renameTo(dir);
			// The music scan reads from dir, so it must follow the rename.
			owner.owner.scanMusicFiles(dir);
		}
		
		AppLog.debug(ZipCacheManager.TAG, "onCompleted() bCanceled = " + bCanceled);
		owner.owner.mHandler.post(new UnzipResultTask(this, dialog, ret, fileName, 
				dir, bCanceled));
		// Signals the handler's owner that the unzip has ended, whether it succeeded or not.
		owner.owner.mHandler.obtainMessage(ZipCacheManager.messageId).sendToTarget();
	}
}
