/*
 * Exercises the video player activity on Robolectric's media player. Each test registers media
 * info or an error for a URL, opens the player through PlayHistoryManager.play, then drives it
 * with clicks, seek-bar listener calls, synthetic touches and connectivity broadcasts. open takes
 * the activity intent that play recorded on the shadow application, so play must start that
 * activity. start and seek are public and static, so other test classes can use them to open and
 * seek a player.
 */
package com.cyvolio.downloadprovider.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.udisk.R;
import com.dm.network.SysInfoClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The player as PlayHistoryManager.play opens it, on Robolectric's media player. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        // The application from Robolectric, used to open the player, read strings, and send
        // broadcasts.
        app = RuntimeEnvironment.getApplication();
    }

    private ActivityController<VodPlayerActivity> open(String url) {
        PlayHistoryManager.getInstance().play(app, url, false);
        // The intent is the next started activity that the shadow application recorded.
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the player that an intent started, on a surface, until it is prepared. */
    public static ActivityController<VodPlayerActivity> start(Intent intent) {
        // The intent must target VodPlayerActivity. setup then takes the activity through create,
        // start and resume.
        assertEquals(VodPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VodPlayerActivity> controller =
                Robolectric.buildActivity(VodPlayerActivity.class, intent).setup();
        // Robolectric never creates a surface; the proxy prepares once it is told one exists.
        ViewGroup parent = controller.get().findViewById(R.id.vod_player_surfaceparent);
        // The surface is expected as the first child of the surface parent.
        SurfaceView surface = (SurfaceView) parent.getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied first, so the loop is not affected if a callback changes the
        // holder's list while it is told of the surface.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Prepared; playing starts when the first-loading view has been up for a second.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Drags the seek bar to the given time. */
    public static void seek(VodPlayerActivity player, int millis) {
        // Calls the listener in the order a drag would: start tracking, set the progress, stop
        // tracking. The progress value is the target time in milliseconds.
        SeekBar seekBar = player.findViewById(R.id.vod_player_video_seekbar);
        SeekBar.OnSeekBarChangeListener seekListener = shadowOf(seekBar).getOnSeekBarChangeListener();
        seekListener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(millis);
        seekListener.onStopTrackingTouch(seekBar);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string. This is
     * stricter than the contains match of findViewsWithText. Returns null when none matches.
     */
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

    /**
     * null leaves no active network. Any other value installs a connected network of that
     * ConnectivityManager type.
     */
    private static void setNetwork(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @Test
    public void remoteVideoAsksOffWifiAndStopsWhenTheNetworkGoes() {
        // A file under the device host's webdav path plays as a remote video. The assert ties HOST
        // to the local address this test expects.
        String url = SysInfoClient.HOST + "/webdav/disk-a1/movie.mp4";
        assertTrue(url.startsWith("http://127.0.0.1/"));
        // Sixty seconds of media with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Mobile data rather than Wi-Fi, so the player must ask before it plays.
        setNetwork(ConnectivityManager.TYPE_MOBILE);

        VodPlayerActivity player = open(url).get();
        // Advances the main looper by a second, past the delay before playing starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Prepared but held by the Wi-Fi question; "continue" plays.
        assertTrue(player.mVodPlayerView.isNetworkDialogShowing());
        assertFalse(player.mMediaPlayer.isPlaying());
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.vod_network_continue)).performClick());
        assertTrue(player.mMediaPlayer.isPlaying());

        // The network goes away while playing: the player pauses and says so.
        setNetwork(null);
        // The broadcast is sent after the network is cleared. The idle that follows runs the
        // player's reaction on the main looper.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(player.mMediaPlayer.isPlaying());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.vod_network_lost_title)));
    }

    /**
     * Sends a down, then ten moves 10 ms apart in equal steps, then an up at 120 ms. For example,
     * going from 0.25w to 0.75w, each move adds 0.05w.
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void swipesSeekAndSetTheVolumeUnlessTheScreenIsLocked() throws Exception {
        String url = "file://" + tmp.newFile("clip.mp4").getPath();
        // 600000 ms of media, so a swipe across half the screen, a tenth of the video, should move
        // about 60000 ms. The check accepts 50000 to 70000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        VodPlayerActivity player = open(url).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View touch = player.findViewById(R.id.vod_player_layout);
        // The view's laid-out size, so the swipe points below are fractions of the real screen.
        int w = touch.getWidth();
        int h = touch.getHeight();

        // Right across half the screen: forward by a tenth of the video.
        int before = player.mMediaPlayer.getCurrentPosition();
        swipe(touch, w * 0.25f, h * 0.5f, w * 0.75f, h * 0.5f);
        int after = player.mMediaPlayer.getCurrentPosition();
        assertTrue(before + " -> " + after, after - before > 50000 && after - before < 70000);

        // Up on the right half: louder.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 0, so any increase shows the swipe took effect.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // From 80% down to 20% of the height on the right half, which is an upward swipe.
        swipe(touch, w * 0.75f, h * 0.8f, w * 0.75f, h * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // Locked, a swipe only shows the bars.
        player.findViewById(R.id.vod_player_btn_lock).performClick();
        // The lock button click must put the view in the Locking_LockButton state.
        assertEquals(LockState.Locking_LockButton, player.mVodPlayerView.getLockState());
        before = player.mMediaPlayer.getCurrentPosition();
        swipe(touch, w * 0.25f, h * 0.5f, w * 0.75f, h * 0.5f);
        // The same half-screen swipe must now move the position by less than a second, against
        // about sixty seconds when unlocked.
        assertTrue(player.mMediaPlayer.getCurrentPosition() - before < 1000);
    }

    @Test
    public void unplayableVideoShowsTheError() {
        String url = "file:///nowhere/broken.mp4";
        // Setting this data source throws an IOException. The player must then toast
        // vod_toast_play_error and show its first-loading error.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new java.io.IOException("bad"));
        VodPlayerActivity player = open(url).get();
        assertEquals(app.getString(R.string.vod_toast_play_error), ShadowToast.getTextOfLatestToast());
        assertTrue(player.mVodPlayerView.isFirstLoadingErrorShown());
    }
}
