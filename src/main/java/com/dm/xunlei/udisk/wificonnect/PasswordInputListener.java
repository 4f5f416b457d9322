package com.dm.xunlei.udisk.wificonnect;

import com.dm.xunlei.udisk.Network.View.OnContentListener;

/**
 * Forwards each change of the activity's content input to onContentInput.
 */
class PasswordInputListener implements OnContentListener {

    PasswordInputListener(final WiFiConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onContentChanged(String newContent) {
        // the current text is read from the input view, not from the callback argument
        activity.onContentInput(activity.passwordView.getContentText().toString());
    }

    final WiFiConnectActivity activity;

}
