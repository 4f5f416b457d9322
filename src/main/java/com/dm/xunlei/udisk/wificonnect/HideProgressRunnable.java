package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class HideProgressRunnable implements Runnable {

    HideProgressRunnable(final XunleiBindingActivity activity) {
        super();
        this.activity = activity;
    }

    final XunleiBindingActivity activity;

    /**
     * Reverses ShowProgressRunnable's visibility: the failure layout is shown; the web view is not
     * set up here.
     */
    @Override
    public void run() {
        activity.failedLayout.setVisibility(View.VISIBLE);
        activity.successLayout.setVisibility(View.GONE);
    }

}
