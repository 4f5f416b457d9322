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
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The bound music service and the phone: a call pauses the music, its end resumes it. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private Application app;
    private MusicServiceClient client;
    private String song;

    @Before
    public void bindWithOneSong() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File f = new File(app.getFilesDir(), "a.mp3");
        new FileOutputStream(f).close();
        song = "file://" + f.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song)),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        IBinder binder = Robolectric.buildService(MusicService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, MusicService.class), new ComponentName(app, MusicService.class), binder);
        client = new MusicServiceClient(app);
        assertTrue(client.bind());
        shadowOf(Looper.getMainLooper()).idle();
        client.setPlaylist(new ArrayList<String>(Collections.singletonList(song)));
    }

    @Test
    public void anIncomingCallPausesAndItsEndResumes() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertTrue(client.addSong(song));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(client.hasNext());
        assertEquals(3, client.getCount());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(client.hasNext());
        assertEquals(song, client.getSongTitle());

        // A call while paused by the user does not start the music afterwards.
        client.isShuffle();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(client.hasNext());
    }
}
