package com.dm.xunlei.udisk.ImageReader;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.dm.longsys.library.imagereader.a.b.f_2;
import cn.dm.longsys.library.imagereader.a.b.g_2;

public class ImageReaderApp extends Application {

    /**
     * Builds the configuration and passes it to f_2.a(). It must run before any activity loads
     * images.
     */
    public static void initImageLoader(Context context) {
        g_2 config =
                new cn.dm.longsys.library.imagereader.a.b.h(context).a(3)
                        .a().a(new cn.dm.longsys.library.imagereader.a.a.a.b.c())
                        .a(cn.dm.longsys.library.imagereader.a.b.a.h.LIFO).b().c();
        f_2.a().a(config);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created. The application context
        // outlives every activity.
        initImageLoader(getApplicationContext());
    }
}
