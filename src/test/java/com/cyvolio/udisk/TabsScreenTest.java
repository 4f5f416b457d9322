package com.cyvolio.udisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.downloadprovider.vod.VodPlayerActivity;
import com.cyvolio.udisk.ui.MainActivity;
import com.cyvolio.udisk.ui.MainTabsPager;
import com.cyvolio.udisk.ui.PicturesActivity;
import com.cyvolio.udisk.ui.ZipExplorer;
import com.dm.xunlei.udisk.ImageReader.ImagePagerActivity;
import com.example.textreader.SimpleTextReaderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The tabs screen, opened from the home screen's tiles on a phone with seeded files (in the start's
 * screen and graphics mode): each tab lists its files, and a tap opens a file where its kind belongs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsScreenTest {

    /** The file operation service, bound by the tabs screen. */
    static FileOperationService operations;

    /** The host hands the jobs the screen starts to the service it is bound to. */
    static void runStartedOperations() {
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (start.hasExtra("FileOperationService.extra_bundle")) {
                operations.onStartCommand(start, 0, 1);
            }
        }
    }

    @BeforeClass
    public static void newProcess() throws Exception {
        HomeScreenTest.newProcess();
    }

    /** The list or grid of the page the pager shows. */
    static AbsListView shownList(MainTabsPager tabs) {
        ViewGroup pager = (ViewGroup) tabs.findViewById(R.id.tab_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return find(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no page shown");
    }

    private static AbsListView find(View view) {
        if (view instanceof AbsListView && view.getVisibility() == View.VISIBLE) {
            return (AbsListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    static List<String> rows(MainTabsPager tabs) {
        AbsListView list = shownList(tabs);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = StartExample.shownTexts(list.getChildAt(i));
            if (!texts.isEmpty() && !texts.get(0).startsWith("Pull")) {
                names.add(texts.get(0));
            }
        }
        return names;
    }

    /** The shown list's row whose first text is the given one. */
    static View row(MainTabsPager tabs, String name) {
        AbsListView list = shownList(tabs);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = StartExample.shownTexts(list.getChildAt(i));
            if (!texts.isEmpty() && texts.get(0).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + rows(tabs));
    }

    static void tap(MainTabsPager tabs, String name) throws Exception {
        AbsListView list = shownList(tabs);
        View row = row(tabs, name);
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        StartExample.run(300);
    }

    static void openTab(MainTabsPager tabs, String title) throws Exception {
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.indicator)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(title)) {
                strip.getChildAt(i).performClick();
            }
        }
        StartExample.run(1000);
        // The pager's scroll moves on when it is drawn.
        tabs.findViewById(R.id.tab_pager).computeScroll();
    }

    static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    /** The tabs screen that openFromHome opened last. */
    static ActivityController<MainTabsPager> screen;

    /** Opens the tabs screen from the home screen's tile at the given place. */
    static MainTabsPager openFromHome(MainActivity main, int tile) throws Exception {
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.container1);
        int columns = ((ViewGroup) tiles.getChildAt(0)).getChildCount();
        ((ViewGroup) tiles.getChildAt(tile / columns)).getChildAt(tile % columns).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Application app = RuntimeEnvironment.getApplication();
        operations = Robolectric.setupService(FileOperationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileOperationService.class),
                new LocalBinder(operations));
        screen = Robolectric.buildActivity(MainTabsPager.class, intent).setup();
        StartExample.run(1000);
        return screen.get();
    }

    /**
     * Opened on the documents tab, the all-files tab is the first one it moves to; the other tabs
     * follow, then the all-files browser's folders, a picture's thumbnail and the back key.
     */
    @Test
    public void eachTabListsItsFilesAndATapOpensTheFile() throws Exception {
        StartExample.seedPhone();
        File zip = new File(Environment.getExternalStorageDirectory(), "Download/i.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("inside.txt"));
            out.write("hello".getBytes());
        }
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "DCIM/c.jpg"))) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainTabsPager tabs = openFromHome(StartExample.startApp(), 2);
        assertEquals(List.of("f.txt"), rows(tabs));
        tap(tabs, "f.txt");
        assertEquals(SimpleTextReaderActivity.class.getName(), started(tabs));

        List<String> folders = List.of("DCIM", "Documents", "Download", "Movies", "Music");
        openTab(tabs, "所有文件");
        assertTrue(rows(tabs).containsAll(folders));

        // Newest first; the seeded files may share a time.
        openTab(tabs, "视 频");
        assertEquals(Set.of("a.mp4", "b.avi"), new HashSet<String>(rows(tabs)));
        tap(tabs, "a.mp4");
        assertEquals(VodPlayerActivity.class.getName(), started(tabs));

        openTab(tabs, "图 片");
        assertEquals(List.of("DCIM 3张"), rows(tabs));
        tap(tabs, "DCIM 3张");
        assertEquals(PicturesActivity.class.getName(), started(tabs));

        openTab(tabs, "音 乐");
        assertEquals(Set.of("g.mp3", "h.mp3"), new HashSet<String>(rows(tabs)));

        openTab(tabs, "压 缩 包");
        assertEquals(List.of("i.zip"), rows(tabs));
        tap(tabs, "i.zip");
        StartExample.run(1000);
        assertEquals(ZipExplorer.class.getName(), started(tabs));

        // The all-files browser walks the phone's folders; a picture shows itself and opens in the viewer.
        openTab(tabs, "所有文件");
        tap(tabs, "DCIM");
        assertEquals(List.of("c.jpg", "d.png", "e.jpg"), rows(tabs));
        StartExample.run(1000);
        ImageView icon = (ImageView) row(tabs, "c.jpg").findViewById(R.id.fileexplorer_list_item_icon);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 50);
        tap(tabs, "d.png");
        assertEquals(ImagePagerActivity.class.getName(), started(tabs));

        // In edit mode back only leaves edit mode; then it goes up, and at the top closes the screen.
        tabs.enterEditMode();
        back(tabs);
        assertEquals(List.of("c.jpg", "d.png", "e.jpg"), rows(tabs));
        back(tabs);
        assertTrue(rows(tabs).containsAll(folders));
        assertFalse(tabs.isFinishing());
        back(tabs);
        assertTrue(tabs.isFinishing());
    }

    static void back(MainTabsPager tabs) throws Exception {
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartExample.run(300);
    }
}
