package com.dm.MusicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The bound music service driven through its client, as the player thread calls it. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private Application app;
    private MusicServiceClient client;
    private final List<String> songs = new ArrayList<String>();

    @Before
    public void bindToSeededFolder() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "music");
        folder.mkdirs();
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3"}) {
            File f = new File(folder, name);
            new FileOutputStream(f).close();
            String url = "file://" + f.getPath();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
            songs.add(url);
        }
        IBinder binder = Robolectric.buildService(MusicService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, MusicService.class), new ComponentName(app, MusicService.class), binder);
        client = new MusicServiceClient(app);
        assertTrue(client.bind());
        shadowOf(Looper.getMainLooper()).idle();
        client.setPlaylist(songs);
    }

    @Test
    public void playsTheListGoesToTheNextPausesAndResumes() {
        assertTrue(client.addSong(songs.get(0)));
        assertEquals(songs.get(0), client.getSongTitle());
        assertTrue(client.hasNext());

        assertTrue(client.isLooping());          // the player thread's "next"
        assertEquals(songs.get(1), client.getSongTitle());
        assertEquals(2, client.getCount());

        assertTrue(client.isShuffle());          // "pause"
        assertFalse(client.hasNext());
        assertEquals(3, client.getCount());
        assertEquals(180000, client.getDuration());

        assertTrue(client.isPlaying());          // "play"
        assertTrue(client.hasNext());
        assertEquals(songs.get(1), client.getSongTitle());

        assertTrue(client.isRepeat());           // "stop"
        assertFalse(client.hasNext());
        assertEquals(4, client.getCount());
    }

    @Test
    public void anIncomingCallPausesAndItsEndResumes() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        client.addSong(songs.get(2));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(client.hasNext());
        assertEquals(3, client.getCount());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(client.hasNext());
        assertEquals(songs.get(2), client.getSongTitle());

        // A call while paused by the user does not start the music afterwards.
        client.isShuffle();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(client.hasNext());
    }
}
