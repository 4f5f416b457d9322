/*
 * Clears the SSID settings screen's error display whenever the watched input's content changes,
 * ignoring the new text itself.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.xunlei.udisk.Network.View.OnContentListener;

class InputChangeListener implements OnContentListener {
	final UDiskWiFiSSIDSettingsActivity activity;

	InputChangeListener(UDiskWiFiSSIDSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContentChanged(String text) {
		activity.hideError();
	}
}
