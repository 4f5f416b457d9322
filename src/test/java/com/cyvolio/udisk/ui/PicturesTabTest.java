package com.cyvolio.udisk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.udisk.FileOperationService;
import com.cyvolio.udisk.FileScannerService;
import com.cyvolio.udisk.HomeScreenTest;
import com.cyvolio.udisk.LocalBinder;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.StartExample;
import com.cyvolio.udisk.control.SwitchView;
import com.dm.network.SysInfoClient;
import com.dm.xunlei.udisk.ImageReader.IdIds;
import com.dm.xunlei.udisk.ImageReader.ImagePagerActivity;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * From the home screen to the viewer: the pictures tab shows a folder of the device share and,
 * switched to the phone, a phone folder whose pictures were taken on two days; the folder opens
 * with one title a day, and its second picture opens full screen and swipes to the third.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTabTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        HomeScreenTest.newProcess();
    }

    private static byte[] png(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The folders the pictures tab's grid shows, by name. */
    private static List<String> folders(PicturesView view) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; view.items != null && i < view.items.size(); i++) {
            names.add(view.items.get(i).file.getName());
        }
        return names;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the grid's cell at the position. */
    private static void tap(GridView grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
    }

    /** Opens a folder of the tab's grid in PicturesActivity and waits for its pictures. */
    private static FileExplorerView openFolder(Activity tabs, PicturesView view, String name) throws Exception {
        StartExample.run(300);
        tap(find(view, GridView.class), folders(view).indexOf(name));
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        PicturesActivity folder = Robolectric.buildActivity(PicturesActivity.class, intent).setup().get();
        FileExplorerView explorer = (FileExplorerView) folder.findViewById(R.id.image_explorer);
        for (int i = 0; i < 100 && explorer.gridView.getAdapter().getCount() == 0; i++) {
            StartExample.run(100);
        }
        StartExample.run(300);
        return explorer;
    }

    private static List<String> dayTitles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int pos = 0; pos < grid.getAdapter().getCount(); pos++) {
            if (grid.getAdapter().getItemViewType(pos) == PictureViewItem.TITLE) {
                titles.add(((TextView) grid.getAdapter().getView(pos, null, grid)).getText().toString());
            }
        }
        return titles;
    }

    /** The grid positions of the pictures, past the day titles and fillers. */
    private static List<Integer> pictures(GridView grid) {
        List<Integer> positions = new ArrayList<Integer>();
        for (int pos = 0; pos < grid.getAdapter().getCount(); pos++) {
            if (grid.getAdapter().getItemViewType(pos) == PictureViewItem.NORMAL) {
                positions.add(pos);
            }
        }
        return positions;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The width of the picture decoded into the viewer's page in view, once it is in. */
    private static int shownWidth(ImagePagerActivity viewer) throws Exception {
        ViewGroup pager = (ViewGroup) viewer.findViewById(IdIds.pager);
        for (int i = 0; i < 100; i++) {
            StartExample.run(50);
            pager.computeScroll(); // as drawing does: the swipe's scroll settles
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                ImageView image = (ImageView) page.findViewById(IdIds.image);
                if (page.getLeft() == pager.getScrollX() && image.getDrawable() instanceof BitmapDrawable) {
                    return image.getDrawable().getIntrinsicWidth();
                }
            }
        }
        return -1;
    }

    private static void touch(Activity activity, long down, long at, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, 400, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void homeToPicturesTabToFolderDaysToViewer() throws Exception {
        // The phone: a folder of three pictures, two taken on May 3rd and one on May 5th.
        File days = new File(Environment.getExternalStorageDirectory(), "DCIM/days");
        days.mkdirs();
        int[][] taken = {{3, 9}, {3, 20}, {5, 8}};
        for (int i = 0; i < 3; i++) {
            File picture = new File(days, (i + 1) + ".png");
            Files.write(picture.toPath(), png(100 + 10 * i));
            Calendar time = Calendar.getInstance();
            time.set(2024, Calendar.MAY, taken[i][0], taken[i][1], 0);
            picture.setLastModified(time.getTimeInMillis());
        }
        // The device share: a folder of two pictures of this run's own.
        String shared = "pictureruns-" + Long.toString(System.currentTimeMillis(), 36);
        String url = SysInfoClient.HOST + "/webdav/disk-a1/" + shared + "/";
        Sardine sardine = SardineFactory.begin();
        sardine.createDirectory(url);
        try {
            sardine.put(url + "r1.png", png(70));
            sardine.put(url + "r2.png", png(80));

            Application app = RuntimeEnvironment.getApplication();
            // The host binds the file operation service the tabs and the folder screen ask for.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileOperationService.class),
                    new LocalBinder(Robolectric.setupService(FileOperationService.class)));
            MainActivity main = StartExample.startApp();
            // On the device's Wi-Fi the home screen rescans the phone and the share.
            HomeScreenTest.joinDeviceWifi();
            Intent scan = shadowOf(app).getNextStartedService();
            while (!scan.getComponent().getClassName().equals(FileScannerService.class.getName())) {
                scan = shadowOf(app).getNextStartedService();
            }
            ServiceController<FileScannerService> scanner = Robolectric.buildService(FileScannerService.class, scan)
                    .create().startCommand(0, 1);
            for (int i = 0; i < 200 && !shadowOf(scanner.get()).isStoppedBySelf(); i++) {
                StartExample.run(100);
            }

            // The home screen's pictures tile opens the tabs on the pictures tab, on the phone.
            ViewGroup tiles = (ViewGroup) main.findViewById(R.id.container1);
            ((ViewGroup) tiles.getChildAt(0)).getChildAt(1).performClick();
            MainTabsPager tabs = Robolectric.buildActivity(MainTabsPager.class, shadowOf(main).getNextStartedActivity())
                    .setup().get();
            StartExample.run(500);
            assertEquals(1, tabs.pager.getCurrentItem());
            PicturesView view = (PicturesView) tabs.getCurrentPagerView(true);
            assertTrue(folders(view).toString(), folders(view).contains("days"));
            GridView grid = openFolder(tabs, view, "days").gridView;
            assertEquals(Arrays.asList("5月5日", "5月3日"), dayTitles(grid));

            // The second picture (the newer of May 3rd) opens full screen; a swipe shows the third.
            tap(grid, pictures(grid).get(1));
            ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("2/3", text(viewer, IdIds.tvImageCount));
            assertEquals("2.png", text(viewer, IdIds.tvImageName));
            assertEquals(110, shownWidth(viewer));
            long down = SystemClock.uptimeMillis();
            float width = viewer.findViewById(IdIds.pager).getWidth();
            touch(viewer, down, down, MotionEvent.ACTION_DOWN, width * 0.9f);
            for (int step = 1; step <= 8; step++) {
                touch(viewer, down, down + step * 10, MotionEvent.ACTION_MOVE, width * (0.9f - step * 0.1f));
            }
            touch(viewer, down, down + 90, MotionEvent.ACTION_UP, width * 0.1f);
            StartExample.run(1000);
            assertEquals("3/3", text(viewer, IdIds.tvImageCount));
            assertEquals("1.png", text(viewer, IdIds.tvImageName));
            assertEquals(100, shownWidth(viewer));

            // Switched to the disk, the tab shows the share's folder, which opens with its pictures.
            ((SwitchView) tabs.findViewById(R.id.location_switch)).setChecked(false);
            StartExample.run(500);
            assertTrue(folders(view).toString(), folders(view).contains(shared));
            assertEquals(2, view.items.get(folders(view).indexOf(shared)).file.getCount());
            FileExplorerView remote = openFolder(tabs, view, shared);
            assertEquals(2, pictures(remote.gridView).size());
            tap(remote.gridView, pictures(remote.gridView).get(0));
            viewer = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(app).getNextStartedActivity())
                    .setup().get();
            assertEquals(text(viewer, IdIds.tvImageName).equals("r1.png") ? 70 : 80, shownWidth(viewer));
        } finally {
            sardine.delete(url);
        }
    }
}
