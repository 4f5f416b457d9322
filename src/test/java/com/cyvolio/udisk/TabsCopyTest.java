package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.udisk.control.SwitchView;
import com.cyvolio.udisk.ui.MainActivity;
import com.cyvolio.udisk.ui.MainTabsPager;
import com.dm.network.SysInfoClient;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;
import com.norvinia.util.UrlUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tabs screen on the device's Wi-Fi (the device stand-in): the disk's all-files tab walks into
 * a folder of the share, and two phone videos selected on the video tab are copied to the disk,
 * whose video tab then lists them. The test's own folder and copies are removed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsCopyTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        HomeScreenTest.newProcess();
    }

    @Test
    public void browsesTheShareAndCopiesTwoPhoneFilesToTheDisk() throws Exception {
        String stamp = "tabs" + Long.toString(System.currentTimeMillis(), 36);
        String share = SysInfoClient.HOST + "/webdav/disk-a1/";
        Sardine sardine = SardineFactory.begin();
        sardine.createDirectory(share + stamp + "/");
        try {
            sardine.put(share + stamp + "/inner.txt", "hi".getBytes());
            StartExample.seedPhone();
            File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
            Files.write(new File(movies, stamp + "x.mp4").toPath(), new byte[3000]);
            Files.write(new File(movies, stamp + "y.mp4").toPath(), new byte[4000]);
            MainActivity main = StartExample.startApp();
            HomeScreenTest.joinDeviceWifi();

            // The disk's all-files tab lists the share; a tap walks into the test's folder.
            ((SwitchView) main.findViewById(R.id.location_switch)).setChecked(false);
            MainTabsPager tabs = TabsScreenTest.openFromHome(main, 5);
            TabsScreenTest.tap(tabs, stamp);
            assertEquals(List.of("inner.txt"), TabsScreenTest.rows(tabs));

            // The phone's video tab: edit, pick the two files, copy them to the disk.
            ((SwitchView) tabs.findViewById(R.id.location_switch)).setChecked(true);
            TabsScreenTest.openTab(tabs, "视 频");
            tabs.findViewById(R.id.action_edit).performClick();
            TabsScreenTest.tap(tabs, stamp + "x.mp4");
            TabsScreenTest.tap(tabs, stamp + "y.mp4");
            // The bar shows the disk's free space of its total, those of the stand-in's share folder.
            File disk = new File("stubs/device/target/share");
            assertEquals("U盘剩余：" + UdiskUtils.formatSizeShort(disk.getUsableSpace()) + "/" + UdiskUtils.formatSizeShort(
                    disk.getTotalSpace()), ((TextView) tabs.findViewById(R.id.total_and_used)).getText().toString());
            tabs.findViewById(R.id.op_copy).performClick();
            TabsScreenTest.runStartedOperations();
            // The videos go to the phone's video folder on the disk, which the result dialog names.
            String folder = UDiskConfig.getInstance().getCategoryFile(FileCategory.E_VIDEO_CATEGORY);
            CoreTestSupport.await("copied", () -> ShadowDialog.getLatestDialog() != null && StartExample.shownTexts(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已将文件拷贝到：" + folder));
            assertTrue(sardine.exists(UrlUtil.encode(SysInfoClient.HOST + folder + "/" + stamp + "x.mp4")));

            // The disk's video tab now lists the copies.
            ((SwitchView) tabs.findViewById(R.id.location_switch)).setChecked(false);
            StartExample.run(1000);
            assertTrue(TabsScreenTest.rows(tabs).containsAll(List.of(stamp + "x.mp4", stamp + "y.mp4")));
        } finally {
            sardine.delete(share + stamp + "/");
            for (String name : new String[] {"x.mp4", "y.mp4"}) {
                String copy = UrlUtil.encode(SysInfoClient.HOST
                        + UDiskConfig.getInstance().getCategoryFile(FileCategory.E_VIDEO_CATEGORY) + "/" + stamp + name);
                if (sardine.exists(copy)) {
                    sardine.delete(copy);
                }
            }
        }
    }
}
