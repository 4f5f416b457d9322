package com.cyvolio.downloadprovider.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.HandlerThread;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app-wide bitmap cache: a hard LRU with a byte budget of an eighth of the heap, bitmaps it
 * evicts kept softly, and a decode thread. The first call to getInstance must come from the UI
 * thread, because the delivery handler binds to the creating thread.
 */
public class ImageCache {

    static int maxSoftEntries = 40;

    private static ImageCache instance;

    final Context context;
    /** Heap size in MB divided by 8; the soft cache is used from 9 on. */
    final int cacheLevel;
    boolean softCacheEnabled = true;
    final SoftRefLruMap softCache = new SoftRefLruMap(this, 16, 0.75f, true);
    final HardLruCache diskCache;
    final Set<String> pendingLoads = Collections.synchronizedSet(new HashSet<String>());
    final DeliveryHandler deliveryHandler;
    private final DecodeHandler decodeHandler;

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
        long maxMemory = Runtime.getRuntime().maxMemory();
        cacheLevel = (int) (maxMemory / (1024 * 1024) / 8);
        diskCache = new HardLruCache(this, (int) (maxMemory / 8));
        deliveryHandler = new DeliveryHandler(this);
        HandlerThread decodeThread = new HandlerThread("ImageDecode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /** The hard cache first, then the soft one; a soft hit moves back into the hard cache. */
    Bitmap getCached(String key) {
        Bitmap bitmap = diskCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        synchronized (softCache) {
            SoftReference<Bitmap> ref = softCache.remove(key);
            bitmap = ref == null ? null : ref.get();
        }
        if (bitmap != null) {
            diskCache.put(key, bitmap);
        }
        return bitmap;
    }

    /** what: 4096 decodes a picture, 4114 makes a video frame, 4113 draws an apk's icon. */
    void submit(LoadTask task, int what) {
        decodeHandler.obtainMessage(what, task).sendToTarget();
    }

    /**
     * Decodes at the smallest power-of-two reduction that still covers width x height; scaleMode
     * 1 then scales and crops the centre to exactly that size. Returns null when the file is not
     * an image.
     */
    Bitmap decodeBitmap(String path, int width, int height, int scaleMode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (width > 0 && height > 0 && options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && scaleMode == 1 && width > 0 && height > 0) {
            bitmap = BitmapUtils.scaleAndCropBitmap(bitmap, width, height);
        }
        return bitmap;
    }
}
