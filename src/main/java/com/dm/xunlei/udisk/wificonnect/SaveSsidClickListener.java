/*
 * Save handler for the SSID settings screen. The handler acts only when the activity has a network
 * object and validateInput accepts the typed SSID and password. It then writes the name, password
 * and encryption mode into that object and sends it with sendParams and the value 1. Otherwise
 * nothing happens.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.text.TextUtils;
import android.view.View;

class SaveSsidClickListener implements View.OnClickListener {
    private final UDiskWiFiSSIDSettingsActivity activity;

    SaveSsidClickListener(UDiskWiFiSSIDSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.network != null) {
            String ssid = this.activity.ssidView.getContentText();
            String password = this.activity.passwordView.getContentText();
            // Validation runs before any field of network is written, so rejected input leaves the
            // object unchanged.
            if (this.activity.validateInput(ssid, password)) {
                // Fields are written into activity.network in place, and that same object is then
                // passed to sendParams.
                this.activity.network.name = ssid;
                // An empty password means an open network
                if (TextUtils.isEmpty(password)) {
                    this.activity.network.password = "";
                    this.activity.network.encrypt = "NONE";
                } else {
                    this.activity.network.password = password;
                    this.activity.network.encrypt = "WPA/WPA2";
                }
                activity.sendParams(activity.network,1);
            }
        }
    }
}
