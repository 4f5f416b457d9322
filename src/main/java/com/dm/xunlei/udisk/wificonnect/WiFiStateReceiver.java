/*
 * Broadcast receiver that finishes the Wi-Fi settings activity on any broadcast delivered to it,
 * without looking at the intent.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WiFiStateReceiver extends BroadcastReceiver {
	final UDiskWiFiSettingsActivity activity;

	WiFiStateReceiver(UDiskWiFiSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}
}
