package com.cyvolio.downloadprovider.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvolio.udisk.UDiskConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverRegistryTest {

    static class Recorder extends BaseNetworkReceiver {
        final List<String> heard = new ArrayList<String>();

        @Override
        public void onUsbMounted(Intent intent) {
            heard.add("usb " + intent.getStringExtra("MOUNTPATH"));
        }

        @Override
        public void onMediaUnmounted(Intent intent) {
            heard.add("unmounted");
        }

        @Override
        public void onMediaStateChanged(Intent intent) {
            heard.add("changed");
        }
    }

    @Test
    public void subclassHearsWhatItRegisteredForUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        ReceiverRegistry.register(recorder);

        app.sendBroadcast(new Intent("com.cyvolio.udisk.ACTION_USB_MOUNT").putExtra("MOUNTPATH", "/mnt/usb1"));
        // The SD card's broadcast carries a file: URI.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///storage/sdcard1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("usb /mnt/usb1", "unmounted", "changed"), recorder.heard);
        // The app's own listener took the mount too (USB mode): its folder thread resolves the
        // phone's folder (initPhoneId, synchronized) before the test pulls the disk.
        UDiskConfig.getInstance().initPhoneId();

        ReceiverRegistry.unregister(recorder);
        ReceiverRegistry.unregister(recorder);
        app.sendBroadcast(new Intent("com.cyvolio.udisk.ACTION_USB_UNMOUNT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recorder.heard.size());
    }
}
