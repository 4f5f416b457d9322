/*
 * Map of soft references to bitmaps that trims itself after each insert once it holds more than
 * ImageCache.maxSoftEntries entries.
 */
package com.cyvolio.downloadprovider.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftRefLruMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

    final ImageCache owner;

    SoftRefLruMap(ImageCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // With accessOrder true, the entry dropped is the least recently accessed; otherwise it is
        // the oldest inserted.
        return size() > ImageCache.maxSoftEntries;
    }
}
