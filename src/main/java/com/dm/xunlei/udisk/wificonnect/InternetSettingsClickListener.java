/*
 * Click listener that starts a new access-point scan through the activity's startScan, whichever
 * view was clicked.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class InternetSettingsClickListener implements View.OnClickListener {
    private final UDiskWiFiInternetSettingsActivity activity;

    InternetSettingsClickListener(UDiskWiFiInternetSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startScan();
    }
}
