/*
 * Finishes the download by closing the APK file first; a close failure is reported as a storage
 * error (arg1 2) and nothing is installed. Only HTTP 200 posts UpdateFinishRunnable through the
 * manager's handler, so installation runs on that handler's thread; other codes stop here.
 */
package com.cyvolio.downloadprovider.update;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

class UpdateResponseListener implements com.cyvolio.downloadprovider.net.http.DownloadResponseListener {
	final UpdateManager owner;

	UpdateResponseListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onResponse(int responseCode, Map<String, List<String>> responseHeaders, byte[] responseData,
			com.cyvolio.downloadprovider.net.http.DownloadTask task) {
		try {
			owner.apkFile.close();
		} catch (IOException e) {

			if (owner.checkingDialog != null && !owner.activity.isFinishing()) {
				owner.checkingDialog.dismiss();
			}

			owner.handler.obtainMessage(20008, 2, 0).sendToTarget();
			return;
		}
		if (HttpURLConnection.HTTP_OK == responseCode) {
			owner.handler.post(new UpdateFinishRunnable(this));
		}
	}
}
