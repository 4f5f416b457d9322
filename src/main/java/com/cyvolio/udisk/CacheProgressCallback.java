/*
 * Relays progress and completion of caching an archive file onto ZipCacheManager's handler, and
 * hands that manager's cancel flag back to the caller.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.io.File;

class CacheProgressCallback implements ValueChecker {
	final ZipCacheManager owner;
	private final ProgressDialog dialog;
	private final XLFile file;
	private final File cacheFile;
	private final long total;

	CacheProgressCallback(ZipCacheManager owner, long total, ProgressDialog dialog, XLFile file,
			File cacheFile) {
		this.owner = owner;
		this.total = total;
		this.dialog = dialog;
		this.file = file;
		this.cacheFile = cacheFile;
	}

	@Override
	public int convertIndex(int index) {
		// After a cancel the result is dropped, so CacheResultTask never runs and no unzip starts.
		if (!owner.mCancelled) {
			owner.mHandler.post(new CacheResultPoster(this, index,
					dialog, file, cacheFile));
		}
		return 0;
	}

	@Override
	public boolean isAccepted(long offset) {
		// A zero total would divide by zero in CacheProgressTask, so no progress is posted then.
		if (total > 0) {
			owner.mHandler.post(new CacheProgressTask(this, dialog, offset, total));
		}
		return owner.mCancelled;
	}
}
