/*
 * Left button of the new-version dialog (Exit or Later): it dismisses the dialog and calls
 * callbackForceExit, which acts only during a forced update.
 */
package com.cyvolio.downloadprovider.update;

import android.content.DialogInterface;

class LeftClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;

	LeftClickListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.updateDialog = null;
		owner.callbackForceExit();
	}
}
