/*
 * Cancels the running unzip when the storage holding its archive is ejected.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvolio.downloadprovider.image.AppLog;

class UnmountReceiver extends BroadcastReceiver {
	private final ZipCacheManager owner;
	
	UnmountReceiver(ZipCacheManager z) {
		super();
		owner = z;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
		String path = uri.getPath();
		// The eject path is a mount prefix: ejecting /mnt/usb cancels an unzip of /mnt/usb/a.zip.
		// mCacheZipPath is null once an unzip has finished, so nothing is cancelled then.
		if (owner.mUnzipper != null && owner.mCacheZipPath != null
				&& path != null
				&& owner.mCacheZipPath.startsWith(path)) {
			AppLog.debug(ZipCacheManager.TAG, "udisk unmount!");
			owner.mUnzipper.cancel();
		}
	}
}
