package com.dm.xunlei.udisk.ImageReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.network.SysInfoClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen viewer, opened as UDiskManager.openImages opens it: local pictures and one on the device share. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    private ImagePagerActivity open(int position) throws Exception {
        String[] images = new String[3];
        for (int i = 0; i < 3; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + (i + 1) + ".png");
            ImageIO.write(new BufferedImage(64 * (i + 1), 48, BufferedImage.TYPE_INT_RGB), "png", picture);
            images[i] = "file://" + picture.getAbsolutePath();
        }
        return open(images, position);
    }

    private ImagePagerActivity open(String[] images, int position) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("cn.dm.longsys.library.imagereader.universalimageloader.IMAGES", images);
        intent.putExtra("cn.dm.longsys.library.imagereader.universalimageloader.IMAGE_POSITION", position);
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    private static String text(ImagePagerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(ImagePagerActivity activity, long down, long at, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, 400, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The page in view once its image view holds a picture of the given width, or null. */
    private static View shownPage(ImagePagerActivity activity, int width) throws Exception {
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < activity.viewPager.getChildCount(); c++) {
                View child = activity.viewPager.getChildAt(c);
                ImageView image = (ImageView) child.findViewById(IdIds.image);
                if (child.getLeft() == activity.viewPager.getScrollX() && image.getDrawable() != null
                        && image.getDrawable().getIntrinsicWidth() == width) {
                    return child;
                }
            }
        }
        return null;
    }

    @Test
    public void opensOnTheSecondPictureShowsItAndSwipesToTheThird() throws Exception {
        ImagePagerActivity activity = open(1);
        assertEquals("2/3", text(activity, IdIds.tvImageCount));
        assertEquals("p2.png", text(activity, IdIds.tvImageName));

        assertNotNull("the second picture is decoded into the page in view", shownPage(activity, 128));

        long down = SystemClock.uptimeMillis();
        float width = activity.viewPager.getWidth();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, width * 0.9f);
        for (int step = 1; step <= 8; step++) {
            touch(activity, down, down + step * 10, MotionEvent.ACTION_MOVE, width * (0.9f - step * 0.1f));
        }
        touch(activity, down, down + 90, MotionEvent.ACTION_UP, width * 0.1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("3/3", text(activity, IdIds.tvImageCount));
        assertEquals("p3.png", text(activity, IdIds.tvImageName));
    }

    @Test
    public void singleTapTogglesTheInfoBar() throws Exception {
        ImagePagerActivity activity = open(0);
        View infoBar = activity.findViewById(IdIds.rlImageInfoBar);
        assertEquals(View.VISIBLE, infoBar.getVisibility());
        for (int expected : new int[] {View.GONE, View.VISIBLE}) {
            long down = SystemClock.uptimeMillis();
            touch(activity, down, down, MotionEvent.ACTION_DOWN, 300);
            touch(activity, down, down + 50, MotionEvent.ACTION_UP, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(expected, infoBar.getVisibility());
        }
    }

    @Test
    public void pictureOnTheDeviceShareIsFetchedAndShown() throws Exception {
        String url = SysInfoClient.HOST + "/webdav/disk-a1/viewer-remote.png";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        assertTrue(put.getResponseCode() < 300);
        try {
            ImagePagerActivity activity = open(new String[] {url}, 0);
            assertNotNull("the shared picture is decoded into the page", shownPage(activity, 80));
            assertEquals("viewer-remote.png", text(activity, IdIds.tvImageName));
        } finally {
            HttpURLConnection delete = (HttpURLConnection) new URL(url).openConnection();
            delete.setRequestMethod("DELETE");
            delete.getResponseCode();
        }
    }
}
