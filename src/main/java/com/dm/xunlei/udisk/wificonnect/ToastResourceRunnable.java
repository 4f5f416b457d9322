/*
 * Shows a string resource as a short toast. resId is resolved through the activity when run()
 * executes, not when the object is built.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.widget.Toast;

class ToastResourceRunnable implements Runnable {

    ToastResourceRunnable(final WiFiConnectActivity activity, int resId) {
        super();
        this.activity = activity;
        this.resId = resId;
    }

    final WiFiConnectActivity activity;
    private final int resId;

    @Override
    public void run() {
        // getString throws Resources.NotFoundException if resId names no string resource.
        Toast.makeText(activity, activity.getString(resId),
                Toast.LENGTH_SHORT).show();
    }

}
