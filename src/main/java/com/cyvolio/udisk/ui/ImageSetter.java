/*
 * Runnable that sets a loaded bitmap on the target view; ImageLoadCallback creates and posts it.
 * The target must be an ImageView, because run casts it without checking.
 */
package com.cyvolio.udisk.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

// Post the thumbnail to main thread
class ImageSetter implements Runnable {
    final ImageLoadCallback holder;
    private final Object imageView;
    private final Bitmap bitmap;

    ImageSetter(ImageLoadCallback holder, Object imageView, Bitmap bitmap) {
        this.holder = holder;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ((ImageView) imageView).setImageBitmap(bitmap);
    }
}
