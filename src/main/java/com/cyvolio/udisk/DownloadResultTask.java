/*
 * Delivers a finished download to a ResultCallback: a zero index means success, and any other
 * value is an error code.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

class DownloadResultTask implements Runnable {
	final DownloadCallback owner;
	private final int index;
	private final ProgressDialog dialog;
	private final String path;
	private final ResultCallback callback;

	DownloadResultTask(DownloadCallback owner, int index, ProgressDialog dialog, String path,
			ResultCallback callback) {
		this.owner = owner;
		this.index = index;
		this.dialog = dialog;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		// On error the dialog stays open showing the error message, and the nonzero index goes to
		// onError.
		if (index != 0) {
			dialog.setMessageRes(R.string.cache_file_error);
			callback.onError(index);
		} else {
			dialog.dismiss();
			// Only the path is set on the file handed to onFileDone.
			XLFile f = new XLFile();
			f.setPath(path);
			callback.onFileDone(f);
		}
	}
}
