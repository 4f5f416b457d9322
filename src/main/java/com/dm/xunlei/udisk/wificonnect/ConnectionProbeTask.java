/*
 * Reads the SSID the device is on and stores it in the activity's connectedSsid. It then passes
 * that value, the pending access point and the number 40 to showSysInfoDialogOrPoll.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.wifi.WifiUtils;
import com.dm.network.SysInfoClient;

class ConnectionProbeTask implements Runnable {
    private final UDiskWiFiInternetSettingsActivity activity;
    private final SysInfoClient request;

    ConnectionProbeTask(UDiskWiFiInternetSettingsActivity activity, SysInfoClient request) {
        this.activity = activity;
        this.request = request;
    }

    public void run() {
        activity.connectedSsid = WifiUtils.getSsid(activity);
        activity.showSysInfoDialogOrPoll(request, activity.connectedSsid, activity.pendingAp, 40);
    }
}
