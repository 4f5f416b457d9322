/*
 * Key listener for the update error dialog that needs two back-key releases to leave. The first
 * release only increments the manager's exitClickCount; the second dismisses the dialog and calls
 * callbackForceExit. Every back event is consumed, and other keys pass through.
 */
package com.cyvolio.downloadprovider.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final UpdateManager owner;

	BackKeyListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getAction() != KeyEvent.ACTION_UP) {
				// A press is counted once, when the key is released.
			} else if (owner.exitClickCount == 0) {
				owner.exitClickCount++;
			} else {
				dialog.dismiss();
				owner.updateDialog = null;
				owner.callbackForceExit();
			}
			returnValue = true;
		}
		return returnValue;
	}
}
