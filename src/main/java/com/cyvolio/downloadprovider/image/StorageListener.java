package com.cyvolio.downloadprovider.image;

import android.os.Message;

/** Receives the messages of a StorageObserver. */
public interface StorageListener {
	void handleMessage(Message msg);
}
