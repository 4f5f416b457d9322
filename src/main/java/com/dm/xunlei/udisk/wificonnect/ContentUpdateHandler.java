/*
 * Handler bound to the looper of the thread that creates it. A message whose what is 0 focuses the
 * password field and opens input. Every other code is ignored.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.os.Handler;
import android.os.Message;

class ContentUpdateHandler extends Handler {

    ContentUpdateHandler(final WiFiConnectActivity activity) {
        super();
        this.activity = activity;
    }

    final WiFiConnectActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.passwordView.focusEditText();
                activity.passwordView.showInput();
                break;
            default:
                break;
        }
    }

}
