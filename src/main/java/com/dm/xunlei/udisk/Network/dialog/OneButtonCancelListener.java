/*
 * Forwards a click on the one-button dialog's only button to ButtonCallback.onCancel, so a
 * one-button dialog reports cancel rather than ok.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.view.View;

class OneButtonCancelListener implements
		android.view.View.OnClickListener {
	OneButtonCancelListener(final ButtonCallback callback) {
		this.callback = callback;
	}

	private final ButtonCallback callback;

	public void onClick(final View v) {
		final ButtonCallback callback = this.callback;
		{
			callback.onCancel();
		}
	}
}
