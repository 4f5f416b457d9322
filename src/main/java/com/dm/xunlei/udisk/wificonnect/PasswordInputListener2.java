/*
 * Callback for the password dialog. On confirm, a password of eight or more characters is stored
 * on apInfo, a connection is requested, and the dialog closes.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.content.DialogInterface;
import com.dm.xunlei.udisk.Network.dialog.PasswordCallback;

class PasswordInputListener2 implements PasswordCallback {
    private final UDiskWiFiInternetSettingsActivity activity;

    PasswordInputListener2(UDiskWiFiInternetSettingsActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.passwordDialog.cancel();
    }

    public void onConfirm(DialogInterface dialog, String password) {
        // A null password or one under 8 characters, such as "1234567", shows error toast 2 and
        // closes the dialog without connecting.
        if ((password == null) || (password.length() < 8)) {
            this.activity.showErrorToast(2);
            this.activity.passwordDialog.cancel();
            return;
        }

        this.activity.apInfo.password = password;
        this.activity.requestConnect(this.activity.apInfo);
        this.activity.passwordDialog.cancel();
    }
}
