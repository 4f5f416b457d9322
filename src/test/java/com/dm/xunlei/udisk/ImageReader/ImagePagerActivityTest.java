/*
 * Starts the image viewer with the same two extras the app sends, on a PNG written to the cache
 * folder. It then taps the screen twice and checks that the info bar hides and then shows again.
 * Touches are built as raw down/up events and dispatched to the activity, and main-looper time is
 * advanced after each tap so delayed handling runs before the check.
 */
package com.dm.xunlei.udisk.ImageReader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The full-screen viewer, opened as UDiskManager.openImages opens it; PicturesTabTest opens it from
 * the home screen and swipes through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    /**
     * y is fixed at 400; only x and the times vary. The event is recycled after dispatch, so it is
     * not valid once this returns.
     */
    private static void touch(ImagePagerActivity activity, long down, long at, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, 400, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void singleTapTogglesTheInfoBar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "p1.png");
        // ImageIO is the JVM's own image writer, usable because Robolectric tests run on the
        // desktop JVM; the image is 64 by 48 and all black.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("cn.dm.longsys.library.imagereader.universalimageloader.IMAGES",
                new String[] {"file://" + picture.getAbsolutePath()});
        intent.putExtra("cn.dm.longsys.library.imagereader.universalimageloader.IMAGE_POSITION", 0);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        View infoBar = activity.findViewById(IdIds.rlImageInfoBar);
        assertEquals(View.VISIBLE, infoBar.getVisibility());
        // The bar starts visible, so the first tap must hide it and the second must show it again.
        for (int expected : new int[] {View.GONE, View.VISIBLE}) {
            long down = SystemClock.uptimeMillis();
            // Down and up at the same x, 50 ms apart, make a tap rather than a swipe.
            touch(activity, down, down, MotionEvent.ACTION_DOWN, 300);
            touch(activity, down, down + 50, MotionEvent.ACTION_UP, 300);
            // Advancing a second of main-looper time runs anything the tap posted or delayed. It
            // also moves SystemClock, so the next tap's down time is a second later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(expected, infoBar.getVisibility());
        }
    }
}
