/*
 * Left button of the error dialog. It always dismisses the dialog; for a nonzero action it also
 * shows the downloading dialog and restarts the download from updateInfo's URL, while action 0
 * only dismisses.
 */
package com.cyvolio.downloadprovider.update;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;
	private final int action;

	RetryClickListener(UpdateManager manager, int action) {
		owner = manager;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.updateDialog = null;
		if (action != 0) {
			owner.showDownloadingDialog();
			owner.downloadApk(owner.updateInfo.downloadUrl);
		}
	}
}
