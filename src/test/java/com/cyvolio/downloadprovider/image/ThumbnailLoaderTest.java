/*
 * Tests the thumbnail loader with a real PNG written to the cache folder. The first request
 * returns null and later delivers the bitmap through the callback, together with the tag it was
 * given. A repeat request returns that same bitmap at once.
 */
package com.cyvolio.downloadprovider.image;

import static com.cyvolio.udisk.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list row's thumbnail: decoded off the UI thread, delivered with its tag, then cached. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoaderTest {

    /**
     * Written by the callback and polled by the await on the test thread.
     */
    private Bitmap delivered;
    private Object deliveredTag;

    @Test
    public void localPictureIsCroppedToSizeDeliveredThenCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "wide.png");
        // A 400 by 200 picture, twice as wide as it is high, so a 100 by 100 result shows it was
        // cropped rather than scaled to fit.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        XLFile file = new XLFile();
        file.path = picture.getAbsolutePath();
        file.category = FileCategory.E_PICTURE_CATEGORY;
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Object tag) {
                delivered = bitmap;
                deliveredTag = tag;
            }
        };
        ThumbnailLoader loader = new ThumbnailLoader();
        // Any object serves as the tag; the test only checks that the same instance comes back.
        Object imageView = new Object();

        assertNull(loader.loadThumbnail(context, file, callback, imageView, 100, 100));
        await("thumbnail", () -> delivered != null);
        assertEquals(100, delivered.getWidth());
        assertEquals(100, delivered.getHeight());
        assertSame(imageView, deliveredTag);
        // assertSame shows the cached bitmap object itself is returned, not a fresh decode.
        assertSame(delivered, loader.loadThumbnail(context, file, callback, imageView, 100, 100));

        // The same picture on the Wi-Fi disk gets no thumbnail: the row keeps its type icon.
        file.location = 1;
        // The bitmap for this path is already cached, yet location 1 still returns null.
        assertNull(loader.loadThumbnail(context, file, callback, imageView, 100, 100));
    }
}
