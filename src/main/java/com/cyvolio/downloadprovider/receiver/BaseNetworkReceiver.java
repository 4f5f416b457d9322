/*
 * Routes each broadcast by its action string to one hook, so a subclass reacts to connectivity,
 * battery, media and USB events without parsing intents itself. Media events call a specific hook
 * and then the shared state hook. The USB actions are this app's own strings and get no shared
 * hook.
 */
package com.cyvolio.downloadprovider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Turns the broadcasts that ReceiverRegistry registers for into hooks. Each hook does nothing
 * here; subclasses override the ones they need.
 */
public abstract class BaseNetworkReceiver extends BroadcastReceiver {

    /** Sent by UsbService with the extra "MOUNTPATH". */
    public static final String ACTION_USB_MOUNT = "com.cyvolio.udisk.ACTION_USB_MOUNT";
    public static final String ACTION_USB_UNMOUNT = "com.cyvolio.udisk.ACTION_USB_UNMOUNT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches none of the checks, because each equals is called on the constant,
        // so it reaches no hook.
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            onNetworkStateChange(intent);
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            onBatteryChange(intent);
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            onMediaMounted(intent);
            onMediaStateChanged(intent);
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                || Intent.ACTION_MEDIA_EJECT.equals(action)
                || Intent.ACTION_MEDIA_REMOVED.equals(action)
                || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
            // Unmount, eject, removal and bad removal are all handled as the volume going away.
            // The hook can still tell them apart through intent.getAction().
            onMediaUnmounted(intent);
            onMediaStateChanged(intent);
        } else if (ACTION_USB_MOUNT.equals(action)) {
            onUsbMounted(intent);
        } else if (ACTION_USB_UNMOUNT.equals(action)) {
            // An action matching none of these branches falls through with no hook called.
            onUsbUnmounted(intent);
        }
    }

    public void onNetworkStateChange(Intent intent) {
    }

    public void onBatteryChange(Intent intent) {
    }

    public void onMediaMounted(Intent intent) {
    }

    public void onMediaUnmounted(Intent intent) {
    }

    /** Follows onMediaMounted and onMediaUnmounted. */
    public void onMediaStateChanged(Intent intent) {
    }

    public void onUsbMounted(Intent intent) {
    }

    public void onUsbUnmounted(Intent intent) {
    }
}
