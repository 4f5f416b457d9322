/*
 * Receives scan outcomes for the settings activity. Each of its three callbacks ends by setting
 * the activity's scanner field to null.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.scan.ScanListener;
import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.RemoteAccessPoint;
import java.util.List;

class ScanResultListener implements ScanListener {
    final UDiskWiFiInternetSettingsActivity activity;

    ScanResultListener(UDiskWiFiInternetSettingsActivity activity) {
        this.activity = activity;
    }

    public void onScanFinished() {
        this.activity.scanner = null;
    }

    public void onRetry(int retryCount) {
        // On retry, the layout swap is posted to uiHandler before the scanner is cleared.
        this.activity.uiHandler.post(new ShowLoadingOnPostRunnable(this));
        this.activity.scanner = null;
    }

    public void onResult(List<ConnectionProfile> results, RemoteAccessPoint connectionInfo) {
        // A result is forwarded only when both the list and the connection info are non-null;
        // otherwise it is dropped.
        if ((results != null) && (connectionInfo != null))
            this.activity.onApListReceived(results, connectionInfo);
        this.activity.scanner = null;
    }
}
