/*
 * UI-thread task for the SSID settings screen that hides the failure layout and shows the success
 * layout.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class HideFormRunnable implements Runnable {
	final UDiskWiFiSSIDSettingsActivity activity;

	HideFormRunnable(UDiskWiFiSSIDSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.failedLayout.setVisibility(View.GONE);
		activity.successLayout.setVisibility(View.VISIBLE);
	}
}
