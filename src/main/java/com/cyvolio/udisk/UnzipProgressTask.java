/*
 * Sets the unzip dialog's progress to a percent computed in UnzipCallback, run on
 * ZipCacheManager's handler.
 */
package com.cyvolio.udisk;

import com.cyvolio.udisk.ui.dialog.ProgressDialog;

class UnzipProgressTask implements Runnable {
	final UnzipCallback owner;
	private final ProgressDialog dialog;
	private final int progress;

	UnzipProgressTask(UnzipCallback owner, ProgressDialog dialog, int progress) {
		this.owner = owner;
		this.dialog = dialog;
		this.progress = progress;
	}

	@Override
	public void run() {
		dialog.setProgress(progress);
	}
}
