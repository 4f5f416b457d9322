package com.dm.xunlei.udisk.wificonnect;

import android.text.TextUtils;
import android.view.View;

class SaveSsidClickListener implements View.OnClickListener {
    private final UDiskWiFiSSIDSettingsActivity activity;

    SaveSsidClickListener(UDiskWiFiSSIDSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is saved when network is null or validateInput rejects the input.
     */
    public void onClick(View v) {
        if (this.activity.network != null) {
            String ssid = this.activity.ssidView.getContentText();
            String password = this.activity.passwordView.getContentText();
            if (this.activity.validateInput(ssid, password)) {
                // Fields are written into activity.network in place, and that same object is then
                // passed to saveProfile.
                this.activity.network.ssid = ssid;
                // An empty password means an open network
                if (TextUtils.isEmpty(password)) {
                    this.activity.network.channel = "";
                    this.activity.network.password = "NONE";
                } else {
                    this.activity.network.channel=password;
                    this.activity.network.password = "WPA/WPA2";
                }
                activity.saveProfile(activity.network,1);
            }
        }
    }
}
