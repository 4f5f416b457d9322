package com.dm.xunlei.udisk.wificonnect;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    CancelClickListener(final ConnectBaseActivity activity) {
        super();
        this.activity = activity;
    }

    final ConnectBaseActivity activity;

    @Override
    public void onClick(View v) {
        // The result is set before finishActivity so it is already in place when the page closes.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finishActivity();
    }

}
