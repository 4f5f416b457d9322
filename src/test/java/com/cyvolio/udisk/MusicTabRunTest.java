/*
 * Drives the music tab of MainTabsPager through one session on three songs written to external
 * storage: the list, a tap, the ACTION_NEXT broadcast, the control bar's pause and resume, and
 * phone call states, checking MusicPlayerManager after each step. The player works on its own
 * thread, so each step waits with CoreTestSupport.await, which idles the main looper between
 * checks. At the end the screen is destroyed and the manager's callbacks map is checked for page
 * listeners left behind.
 */
package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.ui.MainActivity;
import com.cyvolio.udisk.ui.MainTabsPager;
import com.cyvolio.udisk.ui.MusicPlayerControl;
import com.dm.MusicPlayer.MusicService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A run from the tabs screen: the music tab lists a seeded folder of three songs; a tap plays the
 * first, the notification's next button goes on, the control bar pauses and resumes, and a call
 * pauses the music until it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTabRunTest {

    /**
     * Depth-first search for the first shown ListView, so a list on a hidden page of the pager is
     * passed over; returns null while no list is shown yet.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @BeforeClass
    public static void newProcess() throws Exception {
        // MusicPlayerManager's singleton is cleared too, so getInstance below builds a new manager
        // for this class.
        CoreTestSupport.newProcess();
        Field instance = MusicPlayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void playsNextPausesResumesAndYieldsToACall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        String[] urls = new String[3];
        // Each song is 1 KB of zeros; ShadowMediaPlayer is given 180000 ms (3 minutes) of media
        // for its file URL so the player can load it.
        for (int i = 0; i < 3; i++) {
            File f = new File(music, "song" + i + ".mp3");
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[1024]);
            // These first URLs only register the media; they are read again below in the order the
            // list shows.
            urls[i] = "file://" + f.getPath();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(urls[i])),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // The platform's part: binding reaches the service created in this process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicService.class),
                new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        // Binding FileOperationService is answered the same way, with a service created in this
        // process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, FileOperationService.class),
                new ComponentName(app, FileOperationService.class),
                Robolectric.buildService(FileOperationService.class).create().get().onBind(null));

        MainActivity main = StartExample.startApp();
        // SEL_LOCATION 0 is the location value the phone's files carry in these tests.
        Intent tabs = new Intent(main, MainTabsPager.class)
                .putExtra("com.cyvolio.udisk.ui.MainTabsPager.MESSAGE", 3)
                .putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_LOCATION", 0);
        ActivityController<MainTabsPager> screen = Robolectric.buildActivity(MainTabsPager.class, tabs).setup();
        MainTabsPager pager = screen.get();
        MusicPlayerManager manager = MusicPlayerManager.getInstance();
        // Ready once a list is shown, the service is bound and the adapter holds headers, exactly
        // three songs and footers.
        CoreTestSupport.await("music list", () -> {
            ListView list = findList(pager.getWindow().getDecorView());
            return list != null && manager.serviceConnected
                    && list.getAdapter().getCount() == list.getHeaderViewsCount() + 3 + list.getFooterViewsCount();
        });
        // The list shows the songs newest first; the play list follows the list.
        ListView list = findList(pager.getWindow().getDecorView());
        // Adapter positions count the header rows, so the first song sits at the header count;
        // urls[i] becomes the song in row i.
        int first = list.getHeaderViewsCount();
        for (int i = 0; i < 3; i++) {
            urls[i] = ((XLFile) list.getAdapter().getItem(first + i)).getUrl();
        }
        // Position and id are both the first song's row, as a tap on it would pass.
        list.performItemClick(list, first, first);
        CoreTestSupport.await("first song", () -> manager.isPlaying() && urls[0].equals(manager.getCurrentFilePath()));

        // The notification's next button; the playing row turns into the control bar.
        app.sendBroadcast(new Intent(MusicPlayerManager.ACTION_NEXT));
        // ACTION_NEXT moves from the first row's song to the second's.
        CoreTestSupport.await("next song", () -> manager.isPlaying() && urls[1].equals(manager.getCurrentFilePath()));
        // Idling lets the list redraw the playing row as the control bar before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = pager.getWindow().getDecorView().findViewById(R.id.list_item_ctrl_area);
        View control = bar;
        // Walks up from the control area to the MusicPlayerControl around it.
        while (!(control instanceof MusicPlayerControl)) {
            control = (View) control.getParent();
        }
        TextView name = control.findViewById(R.id.fileexplorer_list_item_name);
        // The bar names the file by the last segment of its URL, for example song1.mp3.
        assertEquals(Uri.parse(urls[1]).getLastPathSegment(), name.getText().toString());
        bar.performClick();
        // A buffer progress of 3 goes with the paused state, as the manager test pairs it with
        // isPlaying false.
        CoreTestSupport.await("paused", () -> manager.getBufferProgress() == 3);
        bar.performClick();
        CoreTestSupport.await("resumed", () -> manager.isPlaying() && urls[1].equals(manager.getCurrentFilePath()));

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Call states reach the manager without any waiting, so the assertions follow each change
        // at once.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(manager.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The music was playing before the call, so it resumes on the same song.
        assertTrue(manager.isPlaying());
        assertEquals(urls[1], manager.getCurrentFilePath());

        // A call while the user has paused does not start the music afterwards.
        bar.performClick();
        CoreTestSupport.await("paused again", () -> manager.getBufferProgress() == 3);
        // Off-hook then idle while paused leaves the music paused.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(manager.isPlaying());

        // The closed screen's pages leave no listener with the player.
        screen.pause().stop().destroy();
        // The private callbacks map is read by reflection; after the screen is destroyed no value
        // may be a FileChangeListener2.
        Map<?, ?> listeners = ReflectionHelpers.getField(manager, "callbacks");
        for (Object listener : listeners.values()) {
            assertNotEquals("FileChangeListener2", listener.getClass().getSimpleName());
        }
    }
}
