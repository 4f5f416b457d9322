/*
 * UI-thread task that shows the Wi-Fi screen's failure layout in place of the list, posted when a
 * scan yields no entries.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class ShowFailedRunnable implements Runnable {
	final WiFiConnectActivity activity;

	ShowFailedRunnable(WiFiConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.failedLayout.setVisibility(View.VISIBLE);
		activity.successLayout.setVisibility(View.GONE);
	}
}
