/*
 * Receives thumbnails loaded for ZipFileAdapter rows. Each non-null bitmap is wrapped in an
 * ImageSetter and posted through the explorer's storageObserver. A null bitmap leaves the row's
 * fallback icon in place.
 */
package com.cyvolio.udisk.ui;

import android.graphics.Bitmap;

import com.cyvolio.downloadprovider.image.LoadCallback;

// The callback for thumbnail load
class ImageLoadCallback implements LoadCallback {
    final ZipFileAdapter adapter;

    ImageLoadCallback(ZipFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Object imageView) {
        if (bitmap != null) {
            adapter.explorer.storageObserver.post(new ImageSetter(this, imageView, bitmap));
        }

    }
}
