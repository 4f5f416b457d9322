package com.dm.xunlei.udisk.wificonnect;

import android.view.View;

class ShowProgressRunnable implements Runnable {

    ShowProgressRunnable(final XunleiBindingActivity activity) {
        super();
        this.activity = activity;
    }

    final XunleiBindingActivity activity;

    /**
     * The web view is set up and loads the binding page first, then the failure layout is hidden
     * and the page's layout shown.
     */
    @Override
    public void run() {
        activity.setupWebView();
        activity.failedLayout.setVisibility(View.GONE);
        activity.successLayout.setVisibility(View.VISIBLE);
    }

}
