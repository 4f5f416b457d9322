/*
 * Receives scan events and clears the activity's scanning flag on each of the three callbacks:
 * finish, a failed attempt, or results. Only a non-null result list is logged with its size and
 * passed to showScanResults.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.net.wifi.ScanResult;

import com.dm.wifi.common.helper.LogUtil;
import com.dm.wifi.connect.ScanCallback;

import java.util.List;

class ScanResultCallback implements ScanCallback {

    ScanResultCallback(final WiFiConnectActivity activity) {
        super();
        this.activity = activity;
    }

    final WiFiConnectActivity activity;

    @Override
    public void onScanFinished() {
        LogUtil.debugFor(this, "StartScanTask onDestory");
        activity.setScanning(false);
    }

    @Override
    public void onScanAttempt(int count) {
        // Each failed attempt is logged as an error with its count, and the flag is cleared after
        // every such call, not only the last one.
        LogUtil.errorFor(this, "StartScanTask onError count = "
                + count);
        activity.setScanning(false);
    }

    @Override
    public void onScanResults(List<ScanResult> scanResult) {
        if (scanResult != null) {
            LogUtil.debugFor(this, "ScanDeviceService scanResult size="
                    + scanResult.size());
            activity.showScanResults(scanResult);
        }
        // The flag is cleared after showScanResults returns, and a null list still clears it.
        activity.setScanning(false);
    }
}
