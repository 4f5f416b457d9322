/*
 * Checks the device's Wi-Fi mode against the WebDAV server at SysInfoClient.HOST. UDiskConfig's
 * remote space must match the disk that holds stubs/device, and UDiskManager.listWifiFiles must
 * list a folder that Sardine builds over WebDAV. The folder is created, filled, listed twice
 * (without and with hidden entries) and deleted in a finally block, so a failed assertion still
 * removes it.
 */
package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.dm.network.SysInfoClient;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the device's Wi-Fi (mode 2, udisk.host at the stand-in): the disk's sizes are the share
 * folder's, and a folder of the share lists its entries, hidden ones only when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        // Clears the USB mount prefix and the app's singletons once for the class, so UDiskConfig
        // starts with no USB disk.
        HomeScreenTest.newProcess();
    }

    @Test
    public void sizesAreTheShareFoldersAndAFolderIsListed() throws Exception {
        // The size check below compares with a local folder's disk, so it only holds when the host
        // is this machine.
        assertTrue(SysInfoClient.HOST.startsWith("http://127.0.0.1"));
        UDiskConfig config = UDiskConfig.getInstance();
        config.setMode(2);
        StorageInfo space = config.getRemoteSpace();
        // The stand-in's share folder is stubs/device/target/share, on this folder's disk.
        assertEquals(new File("stubs/device").getTotalSpace(), space.totalSize);
        // Used plus free must equal total: a 100 GB disk with 40 GB used must report 60 GB free.
        assertEquals(space.totalSize, space.usedSize + space.freeSize);

        // The current time in base 36 gives each run its own folder name, so a folder left by an
        // earlier run is not reused.
        String dir = "/webdav/disk-a1/list" + Long.toString(System.currentTimeMillis(), 36);
        Sardine sardine = SardineFactory.begin();
        sardine.createDirectory(SysInfoClient.HOST + dir + "/");
        try {
            sardine.createDirectory(SysInfoClient.HOST + dir + "/sub/");
            sardine.put(SysInfoClient.HOST + dir + "/a.txt", new byte[300]);
            sardine.put(SysInfoClient.HOST + dir + "/.hidden", new byte[1]);
            Map<String, XLFile> listed = new HashMap<String, XLFile>();
            for (XLFile f : UDiskManager.listWifiFiles(dir, false)) {
                listed.put(f.getName(), f);
            }
            // Without hidden entries only sub and a.txt come back; .hidden is left out.
            assertEquals(2, listed.size());
            assertTrue(listed.get("sub").isDirectory());
            XLFile a = listed.get("a.txt");
            assertEquals(dir + "/a.txt", a.getPath());
            assertEquals(300, a.size);
            // A .txt name falls in the book category, and Wi-Fi entries carry location 1, unlike
            // the 0 of phone files in the other tests.
            assertEquals(FileCategory.E_BOOK_CATEGORY, a.category);
            assertEquals(1, a.location);
            // Asking for hidden entries adds .hidden, giving three.
            assertEquals(3, UDiskManager.listWifiFiles(dir, true).size());
        } finally {
            // Deleting the folder URL with its trailing slash removes it together with everything
            // put into it above.
            sardine.delete(SysInfoClient.HOST + dir + "/");
        }
    }
}
