/*
 * Reports the outcome of a connection attempt as a toast, then starts a fresh scan whatever the
 * outcome. Per-attempt counts are ignored.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.wifi.connect.ConnectCallback;
import com.dm.wifi.model.ScanItem;

class ConnectResultHandler implements ConnectCallback {

    ConnectResultHandler(final WiFiConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAttempt(int count) {
    }

    @Override
    public void onResult(boolean success, ScanItem item) {
        if (success) {
            // On success with a null item no toast is shown, but the scan still starts.
            if (item != null) {
                // The SSID and the localized success text are joined by one space.
                activity.showToastMessage(item.getSsid()
                                + " "
                                + activity
                                .getString(StringIds.dm_lib_wifi_connect_successed));
            }
        } else {
            activity.showToastRes(StringIds.dm_lib_wifi_connect_failed);
        }
        activity.startScan();
    }

    final WiFiConnectActivity activity;

}
