/*
 * Forwards a click on the three-button dialog's forget button to ButtonCallback.onForget.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.view.View;

class ThreeButtonForgetListener implements
		android.view.View.OnClickListener {
	ThreeButtonForgetListener(final ButtonCallback callback) {
		this.callback = callback;
	}

	private final ButtonCallback callback;

	public void onClick(final View v) {
		final ButtonCallback callback = this.callback;
		{
			callback.onForget();
		}
	}
}
