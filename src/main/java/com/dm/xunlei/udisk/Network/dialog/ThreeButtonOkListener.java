/*
 * Forwards a click on the three-button dialog's ok button to ButtonCallback.onOk.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.view.View;

class ThreeButtonOkListener implements
		android.view.View.OnClickListener {
	ThreeButtonOkListener(final ButtonCallback callback) {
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
