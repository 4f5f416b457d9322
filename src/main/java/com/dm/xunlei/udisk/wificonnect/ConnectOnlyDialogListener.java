/*
 * Button callbacks for the two-button connect dialog: OK closes the dialog and connects to the
 * activity's selectedItem, Cancel only closes it, and Forget does nothing.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.xunlei.udisk.Network.dialog.ButtonCallback;

class ConnectOnlyDialogListener implements ButtonCallback {
	final WiFiConnectActivity activity;

	ConnectOnlyDialogListener(WiFiConnectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onOk() {
		this.activity.connectDialog.cancel();
		this.activity.connectTo(activity.selectedItem);
	}

	@Override
	public void onCancel() {
		this.activity.connectDialog.cancel();
	}

	@Override
	public void onForget() {
	}
}
