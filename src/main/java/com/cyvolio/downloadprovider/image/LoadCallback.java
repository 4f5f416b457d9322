/*
 * Receives a loaded bitmap, which can be null, together with the tag the caller supplied.
 */
package com.cyvolio.downloadprovider.image;

import android.graphics.Bitmap;

public interface LoadCallback {
    void onBitmapLoaded(Bitmap bitmap, Object tag);
}
