/*
 * Memory LRU of bitmaps whose size is counted in bytes; the old bitmap from any entry removal is
 * handed to the owner's soft-reference cache when cacheLevel is at least 9 and soft caching is
 * enabled.
 */
package com.cyvolio.downloadprovider.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class HardLruCache extends android.util.LruCache<String, Bitmap> {
    final ImageCache owner;

    HardLruCache(ImageCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // Row bytes times height makes maxSize a byte budget; a 100x100 ARGB_8888 bitmap counts as
        // 40000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        // The evicted flag is not checked, so explicit removals and replacements also move the old
        // bitmap to the soft cache.
        if (owner.cacheLevel >= 9 && owner.softCacheEnabled) {
            AppLog.debug("GlobalImageLRUCacher", "hard cache is full , push to soft cache");
            owner.softCache.put(key, new SoftReference<Bitmap>(oldValue));
        }
    }
}
