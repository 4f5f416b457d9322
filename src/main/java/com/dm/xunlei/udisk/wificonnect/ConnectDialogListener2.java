/*
 * Button callback for the connect dialog. OK closes the dialog, then asks the activity to connect
 * to its current apInfo; Cancel only closes it; Forget does nothing.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.xunlei.udisk.Network.dialog.ButtonCallback;

class ConnectDialogListener2 implements ButtonCallback {
    private final UDiskWiFiInternetSettingsActivity activity;

    ConnectDialogListener2(UDiskWiFiInternetSettingsActivity activity) {
        this.activity = activity;
    }

    public void onOk() {
        this.activity.connectDialog.cancel();
        this.activity.requestConnect(this.activity.apInfo);
    }

    public void onForget() {
    }

    public void onCancel() {
        this.activity.connectDialog.cancel();
    }
}
