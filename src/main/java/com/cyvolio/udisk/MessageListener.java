/*
 * StorageListener that UDiskConfig passes to its StorageObserver; handleMessage takes no action on
 * any message.
 */
package com.cyvolio.udisk;

import android.os.Message;

import com.cyvolio.downloadprovider.image.StorageListener;

class MessageListener implements StorageListener {
    final UDiskConfig config;

    MessageListener(UDiskConfig config) {
        this.config = config;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
