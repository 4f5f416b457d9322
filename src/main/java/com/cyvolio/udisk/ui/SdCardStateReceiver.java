/*
 * Receiver subclass that logs mount and unmount under the tag filesystem and leaves all handling
 * to BaseNetworkReceiver; its state-change override only calls super.
 */
package com.cyvolio.udisk.ui;

import android.content.Intent;
import android.util.Log;

import com.cyvolio.downloadprovider.receiver.BaseNetworkReceiver;

// 监听sd卡插拔
class SdCardStateReceiver extends BaseNetworkReceiver {

	SdCardStateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onMediaMounted(Intent intent) {
		Log.d("filesystem", "插卡");
		super.onMediaMounted(intent);
	}

	@Override
	public void onMediaUnmounted(Intent intent) {
		Log.d("filesystem", "退卡");
		super.onMediaUnmounted(intent);
	}

	@Override
	public void onMediaStateChanged(Intent intent) {
		super.onMediaStateChanged(intent);
	}
}
