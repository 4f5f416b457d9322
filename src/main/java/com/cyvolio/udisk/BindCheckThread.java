/*
 * Checks binding status on its own thread and records it in ConnectionMonitor, tracing a stat
 * event on a change to bound.
 */
package com.cyvolio.udisk;

import com.dm.xunlei.sysinfo.XunLeiInfo;
import com.dm.xunlei.sysinfo.XunLeiInfoLoader;
import com.cyvolio.downloadprovider.image.AppLog;

class BindCheckThread extends Thread {
    final ConnectionMonitor monitor;

    BindCheckThread(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        XunLeiInfo bindInfo = XunLeiInfoLoader.fetchInfo();
        if ((bindInfo != null) && (bindInfo.isBindOk())) {
            // Traces only on the transition from unbound to bound; a null info object counts as
            // unbound.
            if (!this.monitor.isBound()) {
                AppLog.debug(ConnectionMonitor.TAG, "stat binded!");
                UDiskStat.traceEvent2("remote_download_binded");
            }
            this.monitor.setBound(true);
        } else {
            this.monitor.setBound(false);
        }
    }
}
