/*
 * Receives thumbnails from the loader and posts them to the directory view, so the ImageView is
 * set on the UI thread; null bitmaps are dropped.
 */
package com.cyvolio.udisk.ui;

import android.graphics.Bitmap;

import com.cyvolio.downloadprovider.image.LoadCallback;

class ThumbnailLoadCallback implements LoadCallback {

    final FileListAdapter adapter;

    ThumbnailLoadCallback(final FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bm, final Object tag) {
        if (bm != null) {
            adapter.dirView.post(new ThumbnailSetRunnable(this, tag, bm));
        }
    }

}
