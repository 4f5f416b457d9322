package com.cyvolio.downloadprovider.receiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyvolio.udisk.BrothersApplication;

/**
 * Registers a BaseNetworkReceiver on the application for every broadcast it has a hook for.
 */
public class ReceiverRegistry {

    public static void register(BaseNetworkReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(BaseNetworkReceiver.ACTION_USB_MOUNT);
        filter.addAction(BaseNetworkReceiver.ACTION_USB_UNMOUNT);
        BrothersApplication.application.registerReceiver(receiver, filter);
        // Media broadcasts carry a file: URI and match only a filter with that scheme.
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        mediaFilter.addDataScheme("file");
        BrothersApplication.application.registerReceiver(receiver, mediaFilter);
    }

    /** A receiver that is not registered is ignored. */
    public static void unregister(BaseNetworkReceiver receiver) {
        try {
            BrothersApplication.application.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }
}
