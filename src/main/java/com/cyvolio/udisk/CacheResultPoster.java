/*
 * Carries a caching result from the handler into a second post on the same handler.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.io.File;

class CacheResultPoster implements Runnable {
	final CacheProgressCallback owner;
	private final int index;
	private final ProgressDialog dialog;
	private final XLFile file;
	private final File cacheFile;

	CacheResultPoster(CacheProgressCallback owner, int index, ProgressDialog dialog, XLFile file, File cacheFile) {
		this.owner = owner;
		this.index = index;
		this.dialog = dialog;
		this.file = file;
		this.cacheFile = cacheFile;
	}

	@Override
	public void run() {
		// Re-posting puts CacheResultTask behind the messages already queued, such as progress
		// updates posted before this one ran, so the outcome is shown after them.
		owner.owner.mHandler.post(new CacheResultTask(this, index, dialog, file, cacheFile));
	}
}
