/*
 * Cancels the extractor stored by UnzipRunnable when the unzip dialog's cancel button is pressed.
 */
package com.cyvolio.udisk;

import android.content.DialogInterface;

class CancelUnzipListener implements DialogInterface.OnClickListener {
	final ZipCacheManager owner;

	CancelUnzipListener(ZipCacheManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.mUnzipper.cancel();
	}
}
