/*
 * Configures the shared ReaderImageLoader once per process. Application.onCreate runs before any
 * activity is created, so BaseImageActivity subclasses find the loader ready.
 */
package com.dm.xunlei.udisk.ImageReader;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.dm.longsys.library.imagereader.ReaderImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageReaderApp extends Application {

    /**
     * Builds the configuration and passes it to ReaderImageLoader.getInstance(). It must run before any activity loads
     * images.
     */
    public static void initImageLoader(Context context) {
        // Loader threads run two steps below normal priority (3), and only one size of each image
        // is kept in memory. Disk cache files are named by the MD5 of the URI, and the most
        // recently queued task runs first (LIFO).
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                        .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                        .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs().build();
        ReaderImageLoader.getInstance().init(config);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
    }
}
