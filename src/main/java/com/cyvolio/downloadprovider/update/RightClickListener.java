/*
 * Update-now button of the new-version dialog: it dismisses the dialog and starts the download
 * from updateInfo's URL without showing the downloading dialog first.
 */
package com.cyvolio.downloadprovider.update;

import android.content.DialogInterface;

class RightClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;

	RightClickListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.updateDialog = null;
		owner.downloadApk(owner.updateInfo.downloadUrl);
	}
}
