package com.dm.xunlei.udisk.wificonnect;

import android.view.View;
import com.dm.xunlei.udisk.Network.adapter.WifiInfoAdapter;

/**
 * Switches to the list view and attaches the adapter: it hides failedLayout and shows
 * successLayout.
 */
class ApListAdapterUpdater implements Runnable {
    private final UDiskWiFiInternetSettingsActivity activity;
    private final WifiInfoAdapter adapter;

    ApListAdapterUpdater(UDiskWiFiInternetSettingsActivity activiy, WifiInfoAdapter adapter) {
        this.activity = activiy;
        this.adapter = adapter;
    }

    public void run() {
        this.activity.failedLayout.setVisibility(View.GONE);
        this.activity.successLayout.setVisibility(View.VISIBLE);
        this.activity.wifiListView.setAdapter(this.adapter);
    }
}
