package com.cyvolio.udisk;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static com.cyvolio.udisk.CoreTestSupport.run;
import static com.cyvolio.udisk.CoreTestSupport.xlFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;
import com.norvinia.util.UrlUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The phone joins the device's Wi-Fi (BSSID 84:5d:d7:0...) after the app started without a disk:
 * mode 2, the phone's folder with its marker on the device stand-in's WebDAV share, and copy,
 * move, delete and a keep-both copy through FileOperationService.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDeviceTest {

    @BeforeClass
    public static void noUsbDisk() throws Exception {
        HomeScreenTest.newProcess();
    }

    private static Map<String, Long> deviceFiles(String dir) {
        Map<String, Long> sizes = new HashMap<String, Long>();
        for (XLFile f : UDiskManager.listWifiFiles(dir, true)) {
            sizes.put(f.getName(), f.size);
        }
        return sizes;
    }

    @Test
    public void joiningTheDeviceWifiSetsModeTwoThenCopyMoveDeleteAndKeepBoth() throws Exception {
        UDiskConfig config = UDiskConfig.getInstance();
        assertEquals(0, config.getMode());
        HomeScreenTest.joinDeviceWifi();
        await("mode 2", () -> config.getMode() == 2);

        // The phone's folder on the device: found by this phone's marker, or made with it.
        await("phone folder", () -> config.getPhoneDir() != null
                && UDiskManager.listWifiFiles(config.getCategoryFile(FileCategory.E_OTHER_CATEGORY), true) != null);
        assertTrue(config.getPhoneDir().startsWith("/webdav/disk-a1/手机备份/unknown"));
        assertTrue(UDiskManager.checkNameAvailable(config.getPhoneDir(), "." + config.getMacAddress3(), true));
        String dst = config.getCategoryFile(FileCategory.E_OTHER_CATEGORY);

        // Names of this run, as the share outlives it.
        String run = Long.toString(System.currentTimeMillis(), 36);
        File phoneDir = new File(config.getCategoryDir(FileCategory.E_OTHER_CATEGORY));
        ShadowStatFs.registerStats(phoneDir, 100000, 90000, 90000);
        File a = new File(phoneDir, "a" + run + ".bin");
        File b = new File(phoneDir, "b" + run + ".bin");
        File c = new File(phoneDir, "c" + run + ".bin");
        Files.write(a.toPath(), new byte[200000]);
        Files.write(b.toPath(), new byte[1000]);
        Files.write(c.toPath(), new byte[500]);

        // Copy two files up: both arrive whole, the originals stay.
        assertEquals(0, run(0, Arrays.asList(xlFile(a, 0), xlFile(b, 0))).arg1);
        Map<String, Long> onDevice = deviceFiles(dst);
        assertEquals(Long.valueOf(200000), onDevice.get(a.getName()));
        assertEquals(Long.valueOf(1000), onDevice.get(b.getName()));
        assertTrue(a.exists() && b.exists());
        assertEquals("2个文件已复制", CoreTestSupport.notificationTicker());

        // The device refuses the put (its folder locked) after reading the whole file: the copy fails.
        Sardine dav = SardineFactory.begin();
        String dstUrl = UrlUtil.encode(UDiskManager.WEB_ROOT + dst + "/");
        String lock = dav.lock(dstUrl);
        try {
            assertEquals(1, run(0, Collections.singletonList(xlFile(c, 0))).arg1);
        } finally {
            dav.unlock(dstUrl, lock);
        }
        assertFalse(deviceFiles(dst).containsKey(c.getName()));

        // Same name again, answered "keep both".
        CoreTestSupport.sameNameAnswer = 3;
        int asked = CoreTestSupport.sameNameQuestions;
        assertEquals(0, run(0, Collections.singletonList(xlFile(a, 0))).arg1);
        assertEquals(asked + 1, CoreTestSupport.sameNameQuestions);
        assertEquals(Long.valueOf(200000), deviceFiles(dst).get("a" + run + "(1).bin"));

        // Move up: on the device, gone from the phone.
        assertEquals(0, run(1, Collections.singletonList(xlFile(c, 0))).arg1);
        assertFalse(c.exists());
        assertEquals(Long.valueOf(500), deviceFiles(dst).get(c.getName()));

        // Delete on the device.
        XLFile remoteB = new XLFile();
        remoteB.setPath(dst + "/" + b.getName());
        remoteB.location = 1;
        assertEquals(0, run(2, Collections.singletonList(remoteB)).arg1);
        List<String> left = Arrays.asList(deviceFiles(dst).keySet().toArray(new String[0]));
        assertFalse(left.contains(b.getName()));
        assertTrue(left.contains(a.getName()));
    }
}
