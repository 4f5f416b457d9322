/*
 * Receives the result of the password prompt from WifiDialogs.showPasswordDialog: the entered text
 * on confirm, or a cancel.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.content.DialogInterface;

public interface PasswordCallback {

	void onCancel(DialogInterface dialog);

	void onConfirm(DialogInterface dialog, String pin);
}
