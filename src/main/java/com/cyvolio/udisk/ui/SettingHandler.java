/*
 * Applies the results of SettingActivity's background cache work on the UI thread. A primaryColor
 * message carries the measured size, and a secondaryColor message marks clearing as finished and
 * shows a size of zero.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;

import com.cyvolio.downloadprovider.image.StorageListener;

class SettingHandler implements StorageListener {
	final SettingActivity owner;

	SettingHandler(SettingActivity settingActivity) {
		owner = settingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SettingActivity.primaryColor) {
			// The size arrives as a boxed Long in obj, as LoadSizeThread sends it.
			owner.updateCacheSize((Long) msg.obj);
		} else if (msg.what == SettingActivity.secondaryColor) {
			// Clears the in-progress flag before updating, so the activity sees clearing as
			// finished.
			owner.clearingCache = false;
			owner.updateCacheSize(0L);
		}
	}
}
