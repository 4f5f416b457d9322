/*
 * Shows a fixed text as a short toast. As a Runnable it lets a caller on any thread have the toast
 * shown wherever it runs.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {

    ToastMessageRunnable(final WiFiConnectActivity activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    final WiFiConnectActivity activity;
    private final String message;

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

}
