/*
 * Appends each received chunk to the manager's open APK file and adds its length to readLength,
 * showing progress while a total length is known. A write failure is turned into a storage error:
 * the dialog is dismissed, message 20008 with arg1 2 goes to the handler, and the task is
 * cancelled.
 */
package com.cyvolio.downloadprovider.update;

import com.cyvolio.downloadprovider.image.AppLog;

import java.io.IOException;

class UpdateDataListener implements com.cyvolio.downloadprovider.net.http.DownloadDataListener {
	final UpdateManager owner;

	UpdateDataListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onData(byte[] data, int len, com.cyvolio.downloadprovider.net.http.DownloadTask task) {
		try {
			owner.apkFile.write(data, 0, len);
			owner.readLength += len;
			AppLog.debug("Update", "mReadedLength = " + owner.readLength);

			if (0L != owner.totalLength) {
				// Example: 512 of 2048 bytes read logs 25.
				AppLog.debug("Update", "percent = " + (int) ((float) owner.readLength / owner.totalLength * 100.0));

				if (owner.checkingDialog != null && !owner.activity.isFinishing()) {
					owner.checkingDialog.setProgress(owner.readLength);
				}
			}
		} catch (IOException e) {

			if (owner.checkingDialog != null && !owner.activity.isFinishing()) {
				owner.checkingDialog.dismiss();
			}

			owner.handler.obtainMessage(20008, 2, 0).sendToTarget();
			task.cancel();
		}
	}
}
