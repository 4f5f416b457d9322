/*
 * Button callbacks for the three-button dialog shown for a connected network: OK closes it and
 * reconnects to selectedItem, Cancel closes it, and Forget closes it, removes the saved network,
 * then rescans.
 */
package com.dm.xunlei.udisk.wificonnect;

import com.dm.xunlei.udisk.Network.dialog.ButtonCallback;

class ForgetDialogListener implements ButtonCallback {
	final WiFiConnectActivity activity;

	ForgetDialogListener(WiFiConnectActivity activity) {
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
		this.activity.connectDialog.cancel();
		this.activity.forgetItem(activity.selectedItem);
		this.activity.startScan();
	}
}
