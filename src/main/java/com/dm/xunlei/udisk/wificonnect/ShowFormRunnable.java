/*
 * UI-thread task for the SSID settings screen that shows the failure layout and hides the success
 * layout.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class ShowFormRunnable implements Runnable {
	final UDiskWiFiSSIDSettingsActivity activity;

	ShowFormRunnable(UDiskWiFiSSIDSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.failedLayout.setVisibility(View.VISIBLE);
		activity.successLayout.setVisibility(View.GONE);
	}
}
