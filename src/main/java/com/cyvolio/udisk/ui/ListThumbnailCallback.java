package com.cyvolio.udisk.ui;

import android.graphics.Bitmap;

import com.cyvolio.downloadprovider.image.LoadCallback;

// The callback for a list or grid thumbnail of FileExplorerAdapter
class ListThumbnailCallback implements LoadCallback {
    final FileExplorerAdapter adapter;

    ListThumbnailCallback(FileExplorerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Object imageView) {
        // Null results are dropped; the view is set on the explorer's handler thread, not the
        // loader's.
        if (bitmap != null) {
            adapter.explorer.callbackHelper.post(new ImageSetter(null, imageView, bitmap));
        }
    }
}
