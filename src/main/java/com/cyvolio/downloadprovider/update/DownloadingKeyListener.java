/*
 * Lets a single back-key event during the download, whether press or release, dismiss the progress
 * dialog, clear updateDialog and call callbackForceExit; other keys pass through.
 */
package com.cyvolio.downloadprovider.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DownloadingKeyListener implements DialogInterface.OnKeyListener {
	final UpdateManager owner;

	DownloadingKeyListener(UpdateManager manager) {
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
