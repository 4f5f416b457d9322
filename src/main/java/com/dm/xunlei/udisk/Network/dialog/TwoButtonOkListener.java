/*
 * Forwards a click on the two-button dialog's ok button to ButtonCallback.onOk.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.view.View;

class TwoButtonOkListener implements
		android.view.View.OnClickListener {
	TwoButtonOkListener(final ButtonCallback callback) {
		this.callback = callback;
	}

	private final ButtonCallback callback;

	public void onClick(View v) {
		final ButtonCallback callback = this.callback;
		{
			callback.onOk();
		}
	}
}
