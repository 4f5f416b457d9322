/*
 * Exit button of the error dialog: it dismisses the dialog, clears updateDialog and calls
 * callbackForceExit, which ends the app only during a forced update.
 */
package com.cyvolio.downloadprovider.update;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;

	ExitClickListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.updateDialog = null;
		owner.callbackForceExit();
	}
}
