/*
 * Sets a loaded bitmap on its target and is run through View.post. The target is cast to
 * ImageView, so the tag passed with the bitmap must be the row's ImageView.
 */
package com.cyvolio.udisk.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailSetRunnable implements Runnable {

    final ThumbnailLoadCallback callback;

    private final Object target;
    private final Bitmap bitmap;

    ThumbnailSetRunnable(final ThumbnailLoadCallback callback2, final Object imgView, final Bitmap bm) {
        callback = callback2;
        target = imgView;
        bitmap = bm;
    }

    @Override
    public void run() {
        ImageView imgView = (ImageView) target;
        imgView.setImageBitmap(bitmap);
    }

}
