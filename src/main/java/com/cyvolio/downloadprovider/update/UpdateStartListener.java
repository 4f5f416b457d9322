/*
 * Start listener registered by downloadApk; it ignores the response code and headers, so nothing
 * happens when a download starts.
 */
package com.cyvolio.downloadprovider.update;

import java.util.List;
import java.util.Map;

class UpdateStartListener implements com.cyvolio.downloadprovider.net.http.DownloadStartListener {
	final UpdateManager owner;

	UpdateStartListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onStart(int responseCode, Map<String, List<String>> responseHeaders,
			com.cyvolio.downloadprovider.net.http.DownloadTask task) {
	}
}
