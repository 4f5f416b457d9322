package com.cyvolio.downloadprovider.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.downloadprovider.vod.info.PlayInfo;
import com.cyvolio.downloadprovider.vod.record.PlayRecordManager;
import com.cyvolio.udisk.BrothersApplication;
import com.cyvolio.udisk.R;
import com.dm.network.SysInfoClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The player as PlayHistoryManager.play opens it, on Robolectric's media player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodPlayerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BrothersApplication.application = app;
    }

    private ActivityController<VodPlayerActivity> open(String url) {
        PlayHistoryManager.getInstance().play(app, url, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VodPlayerActivity> controller =
                Robolectric.buildActivity(VodPlayerActivity.class, intent).setup();
        // Robolectric never creates a surface; the proxy prepares once it is told one exists.
        ViewGroup parent = controller.get().findViewById(R.id.vod_player_surfaceparent);
        SurfaceView surface = (SurfaceView) parent.getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Prepared, then held at least a second behind the first-loading view.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return controller;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void setNetwork(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @Test
    public void localVideoPlaysSeeksAndResumesWhereItWasLeft() throws Exception {
        File video = File.createTempFile("holiday", ".mp4");
        String url = "file://" + video.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        List<PlayInfo> changed = new ArrayList<>();
        PlayHistoryManager.getInstance().addListener(changed::add);

        ActivityController<VodPlayerActivity> controller = open(url);
        VodPlayerActivity player = controller.get();
        assertTrue(player.mMediaPlayer.isPlaying());
        assertFalse(player.mVodPlayerView.isFirstLoadingShown());
        String name = video.getName();
        assertEquals(name.substring(0, name.lastIndexOf('.')),
                ((TextView) player.findViewById(R.id.vod_player_tv_title)).getText().toString());
        assertEquals("00:10:00", ((TextView) player.findViewById(R.id.vod_player_tv_time_total)).getText().toString());

        // Drag the seek bar to 2 minutes; the player goes there and the clock follows.
        SeekBar seekBar = player.findViewById(R.id.vod_player_video_seekbar);
        SeekBar.OnSeekBarChangeListener seekListener = shadowOf(seekBar).getOnSeekBarChangeListener();
        seekListener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(120000);
        seekListener.onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        int position = player.mMediaPlayer.getCurrentPosition();
        assertTrue("position " + position, position >= 122000 && position < 124000);
        assertEquals("00:02:03", ((TextView) player.findViewById(R.id.vod_player_tv_time_elapsed)).getText().toString());

        // Leaving saves the position as the URL's record and tells the list.
        controller.pause().stop().destroy();
        int saved = PlayRecordManager.getInstance().getRecord(url).position;
        assertEquals(position, saved, 1000);
        assertEquals(url, changed.get(changed.size() - 1).url);

        // Opening it again resumes there.
        VodPlayerActivity again = open(url).get();
        assertTrue(again.mMediaPlayer.isPlaying());
        assertTrue(again.mMediaPlayer.getCurrentPosition() >= saved);
    }

    @Test
    public void remoteVideoAsksOffWifiAndStopsWhenTheNetworkGoes() {
        String url = SysInfoClient.HOST + "/webdav/disk-a1/movie.mp4";
        assertTrue(url.startsWith("http://127.0.0.1/"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        setNetwork(ConnectivityManager.TYPE_MOBILE);

        VodPlayerActivity player = open(url).get();
        // Prepared but held by the Wi-Fi question; "continue" plays.
        assertTrue(player.mVodPlayerView.isNetworkDialogShowing());
        assertFalse(player.mMediaPlayer.isPlaying());
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.vod_network_continue)).performClick());
        assertTrue(player.mMediaPlayer.isPlaying());

        // The network goes away while playing: the player pauses and says so.
        setNetwork(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(player.mMediaPlayer.isPlaying());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.vod_network_lost_title)));
    }

    @Test
    public void unplayableVideoShowsTheError() {
        String url = "file:///nowhere/broken.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new java.io.IOException("bad"));
        VodPlayerActivity player = open(url).get();
        assertEquals(app.getString(R.string.vod_toast_play_error), ShadowToast.getTextOfLatestToast());
        assertTrue(player.mVodPlayerView.isFirstLoadingErrorShown());
    }
}
