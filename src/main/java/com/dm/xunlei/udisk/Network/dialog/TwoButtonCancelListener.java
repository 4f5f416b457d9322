/*
 * Forwards a click on the two-button dialog's cancel button to ButtonCallback.onCancel.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.view.View;

class TwoButtonCancelListener implements
		android.view.View.OnClickListener {
	TwoButtonCancelListener(final ButtonCallback callback) {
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
