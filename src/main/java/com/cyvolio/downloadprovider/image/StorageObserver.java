package com.cyvolio.downloadprovider.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler on the main looper that hands each message to its listener. */
public class StorageObserver extends Handler {

	private final StorageListener listener;

	public StorageObserver(StorageListener listener) {
		super(Looper.getMainLooper());
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listener != null) {
			listener.handleMessage(msg);
		}
	}
}
