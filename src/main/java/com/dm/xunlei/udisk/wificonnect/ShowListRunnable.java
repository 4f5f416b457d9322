/*
 * Switches the screen from the failure layout to the list layout and attaches the given adapter.
 * As a Runnable it can be posted so the views change on the UI thread.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

import com.dm.xunlei.udisk.Network.adapter.ScanResultAdapter;

class ShowListRunnable implements Runnable {

    ShowListRunnable(final WiFiConnectActivity activity,
            final ScanResultAdapter adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }

    final WiFiConnectActivity activity;
    private final ScanResultAdapter adapter;

    @Override
    public void run() {
        activity.failedLayout.setVisibility(View.GONE);
        activity.successLayout.setVisibility(View.VISIBLE);
        activity.apList.setAdapter(adapter);
    }
}
