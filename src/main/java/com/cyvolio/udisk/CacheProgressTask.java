/*
 * Updates the caching dialog's progress on the handler thread.
 */
package com.cyvolio.udisk;

import com.cyvolio.udisk.ui.dialog.ProgressDialog;

class CacheProgressTask implements Runnable {
	final CacheProgressCallback owner;
	private final ProgressDialog dialog;
	private final long offset;
	private final long total;

	CacheProgressTask(CacheProgressCallback owner, ProgressDialog dialog, long offset, long total) {
		this.owner = owner;
		this.dialog = dialog;
		this.offset = offset;
		this.total = total;
	}

	@Override
	public void run() {
		// Multiplying before dividing keeps the fraction: offset 3 of total 4 gives 300 / 4 = 75,
		// while 3 / 4 first would give 0.
		dialog.setProgress((int)(offset * 100 / total));
	}
}
