package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

/**
 * Shows failedLayout and hides successLayout, reaching the activity through the listener that
 * posted it.
 */
class ShowLoadingOnPostRunnable implements Runnable {
    ShowLoadingOnPostRunnable(ScanResultListener parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.activity.failedLayout.setVisibility(View.VISIBLE);
        this.parent.activity.successLayout.setVisibility(View.GONE);
    }

    private final ScanResultListener parent;
}
