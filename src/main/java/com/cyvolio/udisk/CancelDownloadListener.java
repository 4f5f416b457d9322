/*
 * Sets UDiskManager.initialized when cancel is pressed; DownloadCallback reads it as its stop
 * flag.
 */
package com.cyvolio.udisk;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UDiskManager.initialized = true;
	}
}
