/*
 * On a download error, dismisses the checking dialog and closes the APK file, ignoring close
 * failures. It then sends message 20008 with arg1 3, which the handler treats as a download error.
 */
package com.cyvolio.downloadprovider.update;

import com.cyvolio.downloadprovider.image.AppLog;

import java.io.IOException;

class UpdateErrorListener implements com.cyvolio.downloadprovider.net.http.DownloadErrorListener {
	final UpdateManager owner;

	UpdateErrorListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onError(int errCode, com.cyvolio.downloadprovider.net.http.DownloadTask task) {
		AppLog.debug("Update", "errCode = " + errCode);

		if (owner.checkingDialog != null && !owner.activity.isFinishing()) {
			owner.checkingDialog.dismiss();
		}
		try {
			owner.apkFile.close();
		} catch (IOException e) {
		}
		owner.handler.obtainMessage(20008, 3, 0).sendToTarget();
	}
}
