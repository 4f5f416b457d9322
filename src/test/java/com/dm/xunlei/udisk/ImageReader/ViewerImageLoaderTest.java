package com.dm.xunlei.udisk.ImageReader;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;


import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picture viewer loads through its own image loader, so the app's 224-pixel thumbnail
 * configuration does not shrink the full-screen picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerImageLoaderTest {

    @Test
    public void viewerDecodesBeyondTheThumbnailSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "big.png");
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", picture);
        String uri = "file://" + picture.getAbsolutePath();

        Bitmap thumbnail = ImageLoader.getInstance().loadImageSync(uri);
        Bitmap full = new BaseImageActivity() {}.imageLoader.loadImageSync(uri);
        assertTrue(full.getWidth() > thumbnail.getWidth());
    }
}
