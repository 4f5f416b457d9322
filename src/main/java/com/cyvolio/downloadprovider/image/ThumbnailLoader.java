package com.cyvolio.downloadprovider.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

/**
 * Thumbnails of local pictures, videos and apks for the file lists, through ImageCache.
 */
public class ThumbnailLoader {

    /**
     * Returns the cached thumbnail, or null. On a miss the thumbnail is made on the decode thread
     * and handed to callback.onBitmapLoaded(bitmap, tag) on the thread that created the cache.
     * Files on the Wi-Fi disk (location 1), folders and other kinds get null and no callback, so
     * the caller keeps the type icon.
     */
    public Bitmap loadThumbnail(Context context, XLFile file, LoadCallback callback, Object tag,
            int width, int height) {
        if (file == null || file.location == 1 || file.isDirectory()) {
            return null;
        }
        FileCategory category = file.getCategory();
        int what;
        if (category == FileCategory.E_PICTURE_CATEGORY) {
            what = 4096;
        } else if (category == FileCategory.E_VIDEO_CATEGORY) {
            what = 4114;
        } else if (category == FileCategory.E_SOFTWARE_CATEGORY) {
            what = 4113;
        } else {
            return null;
        }
        ImageCache cache = ImageCache.getInstance(context);
        String key = file.path + "_" + width + "x" + height;
        Bitmap bitmap = cache.getCached(key);
        // A key already queued is not queued twice.
        if (bitmap != null || !cache.pendingLoads.add(key)) {
            return bitmap;
        }
        LoadTask task = new LoadTask(cache);
        task.key = key;
        task.source = file.path;
        task.width = width;
        task.height = height;
        task.scaleMode = 1;
        task.tag = tag;
        task.callback = callback;
        if (what == 4113) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.path, 0);
            if (info == null || info.applicationInfo == null) {
                cache.pendingLoads.remove(key);
                return null;
            }
            // Resources of an uninstalled apk are read from its own file.
            info.applicationInfo.sourceDir = file.path;
            info.applicationInfo.publicSourceDir = file.path;
            task.packageInfo = info;
        }
        cache.submit(task, what);
        return null;
    }
}
