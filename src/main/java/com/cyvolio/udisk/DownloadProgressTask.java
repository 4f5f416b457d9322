/*
 * Applies a download percent, already computed by DownloadCallback, to the progress dialog once
 * playRecordManager runs it.
 */
package com.cyvolio.udisk;

import com.cyvolio.udisk.ui.dialog.ProgressDialog;

class DownloadProgressTask implements Runnable {
	final DownloadCallback owner;
	private final ProgressDialog dialog;
	private final int progress;

	DownloadProgressTask(DownloadCallback owner, ProgressDialog dialog, int progress) {
		this.owner = owner;
		this.dialog = dialog;
		this.progress = progress;
	}

	@Override
	public void run() {
		dialog.setProgress(progress);
	}
}
