/*
 * Checks that a folder appearing under the mount prefix while UsbService runs switches UDiskConfig
 * to mode 1 with that folder as the storage path, opens MainActivity and gets the phone's folder
 * made on it. Deleting the folder then brings the mode back to 0 with no storage path. Each step
 * waits with await, because the monitor thread and the folder setup run apart from the test
 * thread.
 */
package com.cyvolio.udisk;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.udisk.ui.MainActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A USB disk plugged in while the app runs (UsbService and the native stand-in's monitor): mode 1,
 * MainActivity opened, the phone's folder made on it; pulled out, the mode falls back to 0.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbHotplugTest {
    static File prefix;

    @BeforeClass
    public static void noDiskYet() throws Exception {
        prefix = CoreTestSupport.usbPrefix();
    }

    @Test
    public void plugInSetsModeOneAndPullOutFallsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UDiskConfig config = UDiskConfig.getInstance();
        // Mode 0 is the precondition: no disk folder exists under the prefix yet, so the switch to
        // mode 1 below can only come from the hotplug.
        assertEquals(0, config.getMode());
        Robolectric.buildService(UsbService.class).create();
        try {
            File disk = new File(prefix, "disk2");
            disk.mkdir();
            await("mount", () -> config.getMode() == 1);
            assertEquals(disk.getPath(), config.getStoragePath());
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            await("phone folder", () -> config.getPhoneDir() != null
                    && new File(config.getCategoryFile(FileCategory.E_VIDEO_CATEGORY)).isDirectory());
            assertEquals(new File(disk, "手机备份/unknown(2)").getPath(), config.getPhoneDir());

            UdiskUtils.deleteDir(disk);
            await("unmount", () -> config.getMode() == 0);
            assertNull(config.getStoragePath());
        } finally {
            // Interrupts the monitor threads the service started whether or not the asserts
            // passed, so they stop watching the prefix once this test ends.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof UsbMonitorThread) {
                    t.interrupt();
                }
            }
        }
    }
}
