package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.vod.PlayHistoryManager;
import com.cyvolio.downloadprovider.vod.VodPlayerActivity;
import com.cyvolio.downloadprovider.vod.VodPlayerTest;
import com.cyvolio.downloadprovider.vod.record.PlayRecordManager;
import com.cyvolio.udisk.control.SwitchView;
import com.cyvolio.udisk.ui.MainActivity;
import com.cyvolio.udisk.ui.MainTabsPager;
import com.dm.network.SysInfoClient;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;
import com.norvinia.util.UrlUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A run from the video tab's rows, for a phone video and one on the disk (the device stand-in):
 * the row plays the video, which is sought and left; the row then shows where it was left, and
 * opening it again resumes there. The test's video on the share is removed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRowRunTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        HomeScreenTest.newProcess();
    }

    /** Plays the row's video from 1:40 for three seconds, leaves it, and returns the row's last text. */
    private static String playAndLeave(MainTabsPager tabs, String name) throws Exception {
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        TabsScreenTest.tap(tabs, name);
        host.callActivityOnPause(tabs);
        ActivityController<VodPlayerActivity> player = VodPlayerTest.start(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        VodPlayerTest.seek(player.get(), 100000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Playing: the clock runs on from where the seek bar went.
        String clock = ((TextView) player.get().findViewById(R.id.vod_player_tv_time_elapsed)).getText().toString();
        assertTrue(clock, clock.matches("00:01:4[23]"));
        player.pause().stop().destroy();
        host.callActivityOnResume(tabs);
        StartExample.run(1000);
        for (int i = 0; i < TabsScreenTest.shownList(tabs).getChildCount(); i++) {
            List<String> texts = StartExample.shownTexts(TabsScreenTest.shownList(tabs).getChildAt(i));
            if (texts.contains(name)) {
                return texts.get(texts.size() - 1);
            }
        }
        throw new AssertionError(name + " not in " + TabsScreenTest.rows(tabs));
    }

    /**
     * The row shows the record saved for the URL, and opening the row's video again starts the
     * seek bar there.
     */
    private static void assertResumes(MainTabsPager tabs, String name, String url, String rowText) throws Exception {
        int saved = PlayRecordManager.getInstance().getRecord(url).position;
        assertTrue("saved " + saved, saved >= 102000 && saved < 104000);
        assertEquals(String.format("上次观看到00:01:%02d", saved / 1000 % 60), rowText);
        TabsScreenTest.tap(tabs, name);
        ActivityController<VodPlayerActivity> player = VodPlayerTest.start(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(saved, ((SeekBar) player.get().findViewById(R.id.vod_player_video_seekbar)).getProgress());
        player.pause().stop().destroy();
    }

    @Test
    public void aVideoLeftFromItsRowResumesThereAndTheRowSaysWhere() throws Exception {
        StartExample.seedPhone();
        String local = "file://" + new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(600000, 0));
        MainActivity main = StartExample.startApp();
        MainTabsPager tabs = TabsScreenTest.openFromHome(main, 0);

        assertResumes(tabs, "a.mp4", local, playAndLeave(tabs, "a.mp4"));

        // The disk's video tab: the test's own video on the share.
        String name = "row" + Long.toString(System.currentTimeMillis(), 36) + ".mp4";
        HomeScreenTest.joinDeviceWifi();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(network.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        CoreTestSupport.await("disk folders",
                () -> UDiskConfig.getInstance().getCategoryFile(FileCategory.E_VIDEO_CATEGORY) != null);
        String path = UDiskConfig.getInstance().getCategoryFile(FileCategory.E_VIDEO_CATEGORY) + "/" + name;
        String remote = SysInfoClient.HOST + path;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(remote), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Sardine sardine = SardineFactory.begin();
        String folder = UrlUtil.encode(remote.substring(0, remote.lastIndexOf('/') + 1));
        CoreTestSupport.await("the disk's video folder made", () -> sardine.exists(folder));
        sardine.put(UrlUtil.encode(remote), new byte[2000]);
        try {
            // The host runs the scan that the app asked for when it met the disk.
            Intent scan;
            do {
                scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!scan.getComponent().getClassName().equals(FileScannerService.class.getName()));
            FileScannerService scanner = Robolectric.buildService(FileScannerService.class, scan)
                    .create().startCommand(0, 1).get();
            CoreTestSupport.await("disk scanned", () -> shadowOf(scanner).isStoppedBySelf());
            ((SwitchView) tabs.findViewById(R.id.location_switch)).setChecked(false);
            CoreTestSupport.await("listed", () -> TabsScreenTest.shownList(tabs) != null
                    && TabsScreenTest.rows(tabs).contains(name));
            assertResumes(tabs, name, remote, playAndLeave(tabs, name));
        } finally {
            sardine.delete(UrlUtil.encode(remote));
        }
        // The closed screen's video page no longer hears the play history.
        TabsScreenTest.screen.pause().stop().destroy();
        assertEquals(List.of(), ReflectionHelpers.getField(PlayHistoryManager.getInstance(), "mListeners"));
    }
}
