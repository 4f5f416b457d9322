/*
 * Closes an unzip on the handler: opens the extracted folder in the explorer on success, shows a
 * failure toast unless the run was cancelled, and then unregisters the unmount receiver in every
 * case.
 */
package com.cyvolio.udisk;

import android.widget.Toast;

import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.io.File;

class UnzipResultTask implements Runnable {
	final UnzipCallback owner;
	private final ProgressDialog dialog;
	private final boolean ret;
	private final String fileName;
	private final File dir;
	private final boolean bCanceled;

	UnzipResultTask(UnzipCallback owner, ProgressDialog dialog, boolean ret, String fileName, File dir,
			boolean bCanceled) {
		this.owner = owner;
		this.dialog = dialog;
		this.ret = ret;
		this.fileName = fileName;
		this.dir = dir;
		this.bCanceled = bCanceled;
	}

	@Override
	public void run() {
		dialog.dismiss();
		if (ret) {
			// The flag passed here is true, while openFile passes false when it opens an existing
			// cache folder.
			owner.owner.owner.openZipExplorer(fileName, dir.getName(),
					true);
		} else {
			if (!bCanceled) {
				Toast.makeText(owner.owner.owner.mContext,
						R.string.unzip_failed, Toast.LENGTH_SHORT).show();
			}
		}
		// Pairs with the registration made in unzipFile2.
		owner.owner.owner.mContext.unregisterReceiver(owner.owner.owner
				.mUnmountReceiver);
	}
}
