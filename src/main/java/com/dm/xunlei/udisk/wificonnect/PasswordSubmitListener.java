/*
 * Passes the password field's current text to updateConnectButton on each content change.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.xunlei.udisk.Network.View.OnContentListener;

class PasswordSubmitListener implements OnContentListener {
    private final UDiskWiFiInternetSettingsActivity activity;

    PasswordSubmitListener(UDiskWiFiInternetSettingsActivity activity) {
        this.activity = activity;
    }

    public void onContentChanged(String content) {
        // Reads passwordView again rather than using the content argument.
        this.activity.updateConnectButton(this.activity.passwordView.getContentText().toString());
    }
}
