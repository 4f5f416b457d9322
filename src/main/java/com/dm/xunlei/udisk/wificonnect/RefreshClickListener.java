/*
 * Refresh-button handler that always asks the Wi-Fi screen to rescan; the debug log line is
 * written only while the Wi-Fi toggle is on.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.util.Log;
import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final WiFiConnectActivity activity;

	RefreshClickListener(WiFiConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.wifiToggle.isToogleOn()) {
			Log.d("", "ibRefresh");
		}
		this.activity.startScan();
	}
}
