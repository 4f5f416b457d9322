package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class ShowProgressRunnable implements Runnable {

    ShowProgressRunnable(final XunleiBindingActivity activity) {
        super();
        this.activity = activity;
    }

    final XunleiBindingActivity activity;

    /**
     * Progress is reset first, then the content is hidden and the progress layout shown.
     */
    @Override
    public void run() {
        activity.resetProgress();
        activity.contentLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

}
