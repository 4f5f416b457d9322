/*
 * Callback for the message dialogs built by WifiDialogs; each button listener calls exactly one of
 * these methods.
 */
package com.dm.xunlei.udisk.Network.dialog;

public interface ButtonCallback {
	void onOk();

	void onCancel();

	void onForget();
}
