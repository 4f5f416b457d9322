/*
 * Clears the cache off the UI thread, then sends a secondaryColor message to the activity's
 * storageObserver so SettingHandler can reset the clearing flag and show zero.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.UDiskManager;

class ClearCacheThread extends Thread {
	final SettingActivity owner;

	ClearCacheThread(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {

		UDiskManager.clearCache2();
		owner.storageObserver.obtainMessage(SettingActivity.secondaryColor).sendToTarget();
	}
}
