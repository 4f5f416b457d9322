/*
 * Dialog whose show and dismiss do nothing, so it can be passed wherever a dialog is needed
 * without ever appearing.
 */
package com.cyvolio.udisk.ui;

import android.app.Dialog;
import android.content.Context;

class SilentDialog extends Dialog {
    final NetAndRemoteDownloadActivity activity;

    SilentDialog(NetAndRemoteDownloadActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void show() {
    }

    @Override
    public void dismiss() {
    }
}
