/*
 * Button callback for the dialog that offers to join an access point. OK closes the dialog,
 * connects to the chosen ScanItem and then starts a new scan. Cancel only closes the dialog.
 * Forget does nothing.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.wifi.model.ScanItem;
import com.dm.xunlei.udisk.Network.dialog.ButtonCallback;

class ConnectDialogListener implements ButtonCallback {

    ConnectDialogListener(final WiFiConnectActivity activity,
            final ScanItem accessPoint) {
        super();
        this.activity = activity;
        this.accessPoint = accessPoint;
    }

    final WiFiConnectActivity activity;
    private final ScanItem accessPoint;

    @Override
    public void onOk() {
        activity.connectDialog.cancel();
        activity.connectTo(accessPoint);
        activity.startScan();
    }

    @Override
    public void onCancel() {
        activity.connectDialog.cancel();
    }

    @Override
    public void onForget() {
    }
}
