package com.cyvolio.udisk;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static com.cyvolio.udisk.CoreTestSupport.run;
import static com.cyvolio.udisk.CoreTestSupport.xlFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLDir;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app started with a USB disk mounted (a folder under the native stand-in's mount prefix):
 * mode 1, its space, the phone's folder with its marker, and copy, move, delete and a same-name copy kept
 * under a numbered name, through FileOperationService; a same-name folder skipped; the folder found
 * again by its marker on a start without a phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbDiskTest {
    static File disk;

    @BeforeClass
    public static void plugDisk() throws Exception {
        disk = new File(CoreTestSupport.usbPrefix(), "disk1");
        assertTrue(disk.mkdir());
    }

    @AfterClass
    public static void unplug() {
        System.clearProperty("usbhotplug.prefix");
    }

    private static File phoneFile(String name, int size) throws Exception {
        File f = new File(UDiskConfig.getInstance().getCategoryDir(FileCategory.E_OTHER_CATEGORY), name);
        byte[] data = new byte[size];
        Arrays.fill(data, (byte) name.charAt(0));
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void startOnUsbDiskThenCopyMoveDeleteAndKeepBoth() throws Exception {
        ShadowStatFs.registerStats(disk, 100000, 90000, 90000);
        UDiskConfig config = UDiskConfig.getInstance();
        assertEquals(1, config.getMode());
        assertEquals(disk.getPath(), config.getStoragePath());
        StorageInfo space = config.getRemoteSpace();
        assertEquals(100000L * 4096, space.totalSize);
        assertEquals(90000L * 4096, space.freeSize);

        // The phone's folder: none had this phone's marker, so "unknown(2)" is made with it.
        await("phone folder", () -> config.getPhoneDir() != null
                && new File(config.getCategoryFile(FileCategory.E_OTHER_CATEGORY)).isDirectory());
        File phoneDir = new File(disk, "手机备份/unknown(2)");
        assertEquals(phoneDir.getPath(), config.getPhoneDir());
        assertTrue(new File(phoneDir, "." + config.getMacAddress3()).isFile());
        File dst = new File(config.getCategoryFile(FileCategory.E_OTHER_CATEGORY));

        // Copy two files to the disk: both arrive whole, the originals stay.
        File a = phoneFile("a.bin", 300000);
        File b = phoneFile("b.bin", 1000);
        Message copied = run(0, Arrays.asList(xlFile(a, 0), xlFile(b, 0)));
        assertEquals(0, copied.arg1);
        assertEquals(2, copied.arg2);
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(dst, "a.bin").toPath()));
        assertEquals(1000, new File(dst, "b.bin").length());
        assertTrue(a.exists() && b.exists());
        assertEquals("2个文件已复制", CoreTestSupport.notificationTicker());
        assertTrue(CoreTestSupport.progressTitles.toString(),
                CoreTestSupport.progressTitles.stream().anyMatch(t -> t.startsWith("正在复制到U盘>>")));

        // The same name again, answered "keep both": a numbered copy beside the first.
        CoreTestSupport.sameNameAnswer = 3;
        assertEquals(0, run(0, Collections.singletonList(xlFile(a, 0))).arg1);
        assertEquals(1, CoreTestSupport.sameNameQuestions);
        assertEquals(300000, new File(dst, "a(1).bin").length());

        // A folder whose name the disk already has, answered "skip": skipped, not failed.
        File folder = new File(a.getParentFile(), "d");
        assertTrue(folder.mkdir() && new File(dst, "d").mkdir());
        XLDir d = new XLDir();
        d.setPath(folder.getPath());
        CoreTestSupport.sameNameAnswer = 1;
        Message skipped = run(0, Collections.singletonList(d));
        CoreTestSupport.sameNameAnswer = 3;
        assertEquals(2, CoreTestSupport.sameNameQuestions);
        assertEquals(0, skipped.arg1);

        // Move: on the disk, gone from the phone.
        File c = phoneFile("c.bin", 500);
        assertEquals(0, run(1, Collections.singletonList(xlFile(c, 0))).arg1);
        assertFalse(c.exists());
        assertEquals(500, new File(dst, "c.bin").length());

        // Delete on the disk.
        assertEquals(0, run(2, Collections.singletonList(xlFile(new File(dst, "b.bin"), 2))).arg1);
        assertFalse(new File(dst, "b.bin").exists());
        assertTrue(new File(dst, "a.bin").exists());

        // The next start, on a phone whose SIM stores an empty number: its marker finds the same folder.
        BrothersApplication app = (BrothersApplication) RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("");
        CoreTestSupport.newProcess();
        app.onCreate();
        await("phone folder again", () -> UDiskConfig.getInstance().getPhoneDir() != null);
        assertEquals(phoneDir.getPath(), UDiskConfig.getInstance().getPhoneDir());
    }
}
