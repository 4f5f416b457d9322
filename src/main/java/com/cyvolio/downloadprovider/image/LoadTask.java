/*
 * Mutable record of one load request carried through the decode and delivery handlers; key indexes
 * pendingLoads and diskCache, and the decoder fills in result.
 */
package com.cyvolio.downloadprovider.image;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

class LoadTask {

    final ImageCache cache;

    LoadTask(ImageCache cache) {
        this.cache = cache;
    }

    Object tag;
    LoadCallback callback;
    String key;
    String source;
    int scaleMode;
    int width;
    int height;
    Bitmap result;
    PackageInfo packageInfo;
}
