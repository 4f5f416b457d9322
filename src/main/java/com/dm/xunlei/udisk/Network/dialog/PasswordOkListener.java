/*
 * Forwards a click on the password prompt's confirm button to PasswordCallback.onConfirm together
 * with the entered text.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.view.View;

class PasswordOkListener implements
		android.view.View.OnClickListener {
	PasswordOkListener(final PasswordCallback callback) {
		this.callback = callback;
	}

	private final PasswordCallback callback;

	public void onClick(final View v) {
		final PasswordCallback callback = this.callback;
		// The dialog argument is null, and the text is converted to a String at the moment of the
		// click.
		callback.onConfirm(null, WifiDialogs.passwordInput.getContentText().toString());
	}
}
