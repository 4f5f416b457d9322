/*
 * On a message with what 0, focuses the password field and shows its input; every other message is
 * ignored.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.os.Handler;
import android.os.Message;

class InternetProgressHandler extends Handler {
    private final UDiskWiFiInternetSettingsActivity activity;

    InternetProgressHandler(UDiskWiFiInternetSettingsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.activity.passwordView.focusEditText();
                this.activity.passwordView.showInput();
            // Case 0 falls through into default, which only returns.
            default:
                return;
        }
    }
}
