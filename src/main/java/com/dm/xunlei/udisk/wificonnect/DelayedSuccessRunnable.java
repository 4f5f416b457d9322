/*
 * Posted by WifiPollingThread when the router reports the target SSID while the phone is still on
 * its first network. It shows the success toast, then calls onConnectSuccess.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.widget.Toast;

class DelayedSuccessRunnable implements Runnable {

    DelayedSuccessRunnable(final WifiPollingThread task) {
        super();
        this.task = task;
    }

    final WifiPollingThread task;

    @Override
    public void run() {
        Toast.makeText(
                task.activity,
                StringIds.dm_lib_wifi_connect_successed,
                Toast.LENGTH_SHORT).show();
        task.activity.onConnectSuccess();
    }
}
