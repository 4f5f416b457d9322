/*
 * Handles the result of the RemoteAP check by setting ConnectionMonitor's connected flag and
 * tracing an event when the flag turns on.
 */
package com.cyvolio.udisk;

import com.dm.network.OnCheckListener;
import com.dm.network.ServiceCheckTask;
import com.dm.network.SysInfoClient;
import com.dm.router.model.RemoteAccessPoint;
import com.cyvolio.downloadprovider.image.AppLog;

class RemoteApCallback implements OnCheckListener {
    final ConnectionMonitor monitor;
    RemoteApCallback(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCheckFinished(ServiceCheckTask task, boolean ok, SysInfoClient client) {
        // A failed check or null info leaves the flag as it was instead of clearing it.
        if (ok) {
            RemoteAccessPoint remoteAP = client.getInfo();
            if (remoteAP != null) {
                AppLog.error("getComplete", "mRemoteAP.status = " + remoteAP.status);
                // Status "0" means connected; any other value clears the flag.
                if (remoteAP.status.equals("0")) {
                    // Traces connected_to_www only on a change from disconnected.
                    if (!this.monitor.isConnected()) {
                        AppLog.debug(ConnectionMonitor.TAG, "stat connected!");
                        UDiskStat.traceEvent2("connected_to_www");
                    }
                    this.monitor.setConnected(true);
                } else {
                    this.monitor.setConnected(false);
                }
            }
        }
    }
}
