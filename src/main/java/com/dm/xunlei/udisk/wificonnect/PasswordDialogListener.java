/*
 * Handles the Wi-Fi password dialog: Cancel closes it, while Confirm reads the typed password from
 * the dialog's own field, hides the keyboard, stores the password on the activity's selectedItem,
 * starts the connection and then closes the dialog.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.dm.xunlei.udisk.Network.View.EditTextButtonView;
import com.dm.xunlei.udisk.Network.dialog.PasswordCallback;

class PasswordDialogListener implements PasswordCallback {
	final WiFiConnectActivity activity;

	PasswordDialogListener(WiFiConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.passwordDialog.cancel();
	}

	@Override
	public void onConfirm(DialogInterface dialog, String value) {
		EditTextButtonView etbPwd = (EditTextButtonView) activity.passwordDialog
				.findViewById(R.id.etbv_dialog_password);
		// The text is taken from the view, not from the value argument.
		String password = etbPwd.getContentText().toString();

		// A failure while hiding the keyboard is swallowed, so the connection attempt still goes
		// ahead.
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etbPwd.getWindowToken(), 0);
		} catch (Exception e) {
		}

		activity.selectedItem.setPassword(password);
		activity.connectTo(activity.selectedItem);
		this.activity.passwordDialog.cancel();
	}
}
