/*
 * On a message with what 0, focuses the SSID field and shows its input; every other message
 * returns without any action.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.os.Handler;
import android.os.Message;

class SsidProgressHandler extends Handler {
    private final UDiskWiFiSSIDSettingsActivity activity;

    SsidProgressHandler(UDiskWiFiSSIDSettingsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
            // The default label comes before case 0, but the order of labels does not change which
            // case matches.
            case 0:
                this.activity.ssidView.focusEditText();
                this.activity.ssidView.showInput();
        }
    }
}
