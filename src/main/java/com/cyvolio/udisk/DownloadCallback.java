/*
 * Forwards download progress and the final result to UDiskManager's playRecordManager, using
 * UDiskManager.initialized as the stop flag set by CancelDownloadListener.
 */
package com.cyvolio.udisk;

import com.cyvolio.udisk.ui.dialog.ProgressDialog;

class DownloadCallback implements ValueChecker {
	private final ProgressDialog dialog;
	private final String path;
	private final ResultCallback callback;
	private final long total;

	DownloadCallback(long total, ProgressDialog dialog, String path, ResultCallback callback) {
		this.total = total;
		this.dialog = dialog;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public int convertIndex(int index) {
		// Once the stop flag is set the result is not posted, so the ResultCallback is never told.
		if (!UDiskManager.initialized) {
			UDiskManager.instance.playRecordManager.post(new DownloadResultTask(this, index,
					dialog, path, callback));
		}
		return 0;
	}

	@Override
	public boolean isAccepted(long downloadSize) {
		// Percent of total, e.g. 50 of 200 gives 5000 / 200 = 25; multiplying first keeps small
		// fractions.
		int progress = (int)(downloadSize * 100 / total);
		
		UDiskManager.instance.playRecordManager.post(new DownloadProgressTask(this, 
				dialog, progress));
		
		return UDiskManager.initialized;
	}
}
