package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class HideProgressRunnable implements Runnable {

    HideProgressRunnable(final XunleiBindingActivity activity) {
        super();
        this.activity = activity;
    }

    final XunleiBindingActivity activity;

    /**
     * Reverses ShowProgressRunnable's visibility; progress is not reset here.
     */
    @Override
    public void run() {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.GONE);
    }

}
