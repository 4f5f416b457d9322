/*
 * Background poll for the remote system info that reports the binding state to the given handler
 * as an empty message: 1 when info arrives and isBindOk() is true, 2 otherwise.
 */
package com.cyvolio.udisk.ui;

import android.os.Handler;

import com.dm.xunlei.sysinfo.XunLeiInfo;
import com.dm.xunlei.sysinfo.XunLeiInfoLoader;
import com.cyvolio.downloadprovider.image.AppLog;

class ConnectCheckThread extends Thread {
    final NetAndRemoteDownloadActivity activity;
    private final Handler handler;

    ConnectCheckThread(NetAndRemoteDownloadActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        long sleepTime = 0;
        AppLog.debug("onMountModeChanged", "XunLeiHandle.getXunLeiSysInfo run");
        // polls once a second, giving up after five retries
        while (true) {
            XunLeiInfo remoteInfo = XunLeiInfoLoader.fetchInfo();
            // Trace: the fetches at sleepTime 0 to 4 each fail and sleep a second, and the sixth
            // fetch, at 5, reports 2 if it is still null.
            if (remoteInfo != null || sleepTime >= 5) {
                if (remoteInfo == null || remoteInfo.isBindOk() == false) {
                    this.handler.sendEmptyMessage(2);
                } else {
                    this.handler.sendEmptyMessage(1);
                }
                return;
            } else {
                sleepTime++;
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts that sleep short, and the loop keeps polling.
                    e.printStackTrace();
                }
            }
        }
    }
}
