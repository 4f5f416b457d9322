/*
 * Runs on the activity's handler once the router reports the remote AP ready. It shows the success
 * toast, then calls onConnectSuccess.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.widget.Toast;

class ConnectSuccessRunnable implements Runnable {

    ConnectSuccessRunnable(final WifiPollingThread task) {
        super();
        this.task = task;
    }

    final WifiPollingThread task;

    @Override
    public void run() {
        // Given an int, Toast.makeText treats it as a string resource id.
        Toast.makeText(
                task.activity,
                StringIds.dm_lib_wifi_connect_successed,
                Toast.LENGTH_SHORT).show();
        task.activity.onConnectSuccess();
    }

}
