/*
 * Runs both visibility changes in one step, so afterwards failedLayout is visible and
 * successLayout is hidden, whatever their state was before.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

/**
 * Shows failedLayout and hides successLayout, the reverse of ApListAdapterUpdater.
 */
class ShowLoadingRunnable implements Runnable {
    private final UDiskWiFiInternetSettingsActivity activity;

    ShowLoadingRunnable(UDiskWiFiInternetSettingsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.failedLayout.setVisibility(View.VISIBLE);
        this.activity.successLayout.setVisibility(View.GONE);
    }
}
