package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.ui.MusicPlayerControl;
import com.cyvolio.udisk.ui.PlayerModeBtn;
import com.dm.MusicPlayer.MusicService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player manager's rules from the manager down to the engine (play list, player thread, bound
 * service): the control bar's time, the notification's play/pause button, a song's end per play
 * mode, the mode button, and the stop when the disk is ejected.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerManagerTest {
    private Application app;
    private final List<XLFile> songs = new ArrayList<XLFile>();
    private MediaPlayer mediaPlayer;
    private MusicPlayerManager manager;

    @Before
    public void startOnSeededFolder() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = MusicPlayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        File folder = new File(app.getFilesDir(), "Music");
        folder.mkdirs();
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3"}) {
            XLFile f = new XLFile();
            f.path = new File(folder, name).getPath();
            f.location = 0;
            new FileOutputStream(f.path).close();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(f.getUrl())),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
            songs.add(f);
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
        // The platform's part: binding reaches the service created in this process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicService.class),
                new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        manager = MusicPlayerManager.getInstance();
        manager.start();
        waitFor(() -> manager.serviceConnected);
    }

    /** The player thread is a real thread; the main looper delivers the service's callbacks. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        CoreTestSupport.await("player", condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean playing(int index) {
        return manager.isPlaying() && songs.get(index).getUrl().equals(manager.getCurrentFilePath());
    }

    @Test
    public void showsTheTimeLeftPausesAndResumesFromTheNotificationAndGoesOnAtASongsEnd() throws Exception {
        MusicPlayerControl bar = new MusicPlayerControl(app);
        manager.setPlayList2(songs);
        manager.playXLFile(songs.get(0));
        waitFor(() -> playing(0));
        TextView name = bar.findViewById(R.id.fileexplorer_list_item_name);
        assertEquals("a.mp3", name.getText().toString());
        // A progress tick (the timer's task, run here at once) shows the time left.
        new PlayProgressTask(manager).run();
        shadowOf(Looper.getMainLooper()).idle();
        TextView time = bar.findViewById(R.id.list_item_time);
        assertEquals("03:00", time.getText().toString());

        // The notification's play/pause button, and the control bar follows.
        TextView button = bar.findViewById(R.id.list_item_ctrl_text);
        app.sendBroadcast(new Intent(MusicPlayerManager.NOTIFICATION_ACTION));
        waitFor(() -> manager.getBufferProgress() == 3);
        assertFalse(manager.isPlaying());
        assertEquals(app.getString(R.string.vod_player_btn_play), button.getText().toString());
        app.sendBroadcast(new Intent(MusicPlayerManager.NOTIFICATION_ACTION));
        waitFor(() -> manager.getBufferProgress() == 2 && playing(0));
        assertEquals(app.getString(R.string.vod_player_btn_pause), button.getText().toString());

        // The end of a song goes on to the next (list mode).
        shadowOf(mediaPlayer).invokeCompletionListener();
        waitFor(() -> playing(1));
    }

    @Test
    public void theModeButtonCyclesListRandomSingleAndTheEngineFollows() throws Exception {
        PlayerModeBtn button = new PlayerModeBtn(app);
        assertEquals(1, manager.getPlayMode());
        assertEquals(2, button.nextMode());
        assertEquals(0, button.nextMode());
        assertEquals(0, manager.getPlayMode());

        // Single mode: the end of a song plays it again.
        manager.setPlayList2(songs);
        manager.playXLFile(songs.get(1));
        waitFor(() -> playing(1));
        button.setVisibleState(1);
        shadowOf(mediaPlayer).invokeCompletionListener();
        waitFor(() -> playing(1));
        assertEquals(1, button.nextMode());
        shadowOf(mediaPlayer).invokeCompletionListener();
        waitFor(() -> playing(2));
    }

    @Test
    public void ejectingTheDiskStopsItsMusic() throws Exception {
        UDiskConfig.getInstance().setStoragePath(app.getFilesDir().getPath());
        manager.setPlayList2(songs);
        manager.playXLFile(songs.get(0));
        waitFor(() -> playing(0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(app.getFilesDir())));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isPlaying());
        assertEquals(4, manager.getBufferProgress());
        assertEquals(0, shadowOf(notifications).size());
        // Play again: the stopped song is loaded anew.
        manager.play();
        waitFor(() -> playing(0));
        // A folder without songs gives an empty list, which names no location.
        manager.setPlayList2(new ArrayList<XLFile>());
        assertEquals(-1, manager.getCurrentLocation());
        UDiskConfig.getInstance().setStoragePath(null);
    }
}
