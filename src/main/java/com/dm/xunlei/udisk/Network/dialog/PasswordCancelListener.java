/*
 * Forwards a click on the password prompt's cancel button to PasswordCallback.onCancel.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.view.View;

class PasswordCancelListener implements
		android.view.View.OnClickListener {
	PasswordCancelListener(final PasswordCallback callback) {
		this.callback = callback;
	}

	private final PasswordCallback callback;

	public void onClick(View v) {
		final PasswordCallback callback = this.callback;
		// Passes null as the dialog, so implementations must close the prompt through the Dialog
		// returned by showPasswordDialog.
		callback.onCancel(null);
	}
}
