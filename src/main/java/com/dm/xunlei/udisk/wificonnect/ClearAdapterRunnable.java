/*
 * Empties the access-point list by detaching its adapter. As a Runnable it can be posted to the
 * thread that owns the list view.
 */
package com.dm.xunlei.udisk.wificonnect;

class ClearAdapterRunnable implements Runnable {

    ClearAdapterRunnable(final WiFiConnectActivity activity) {
        super();
        this.activity = activity;
    }

    final WiFiConnectActivity activity;

    @Override
    public void run() {
        activity.apList.setAdapter(null);
    }

}
