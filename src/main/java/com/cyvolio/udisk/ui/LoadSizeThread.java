/*
 * Measures the cache size off the UI thread and sends it, boxed as a Long in the message's obj, to
 * SettingActivity's storageObserver under primaryColor.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.UDiskManager;

class LoadSizeThread extends Thread {
	final SettingActivity owner;

	LoadSizeThread(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {

		long cacheSize = UDiskManager.getCacheSize2();
		owner.storageObserver.obtainMessage(SettingActivity.primaryColor, 0, 0, cacheSize)
				.sendToTarget();
	}
}
