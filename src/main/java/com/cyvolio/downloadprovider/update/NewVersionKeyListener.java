/*
 * The back key on the new-version dialog acts like its left button: the dialog is dismissed,
 * updateDialog is cleared and callbackForceExit is called. Other keys pass through.
 */
package com.cyvolio.downloadprovider.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NewVersionKeyListener implements DialogInterface.OnKeyListener {
	final UpdateManager owner;

	NewVersionKeyListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dialog.dismiss();
			owner.updateDialog = null;

			owner.callbackForceExit();
			return true;
		}

		return false;
	}
}
