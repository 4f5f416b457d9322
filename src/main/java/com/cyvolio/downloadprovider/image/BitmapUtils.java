/*
 * Static bitmap helpers: one scales a bitmap to cover an exact size and crops it from the centre,
 * and the other renders a drawable at its intrinsic size into an ARGB_8888 bitmap and can then
 * rescale it. Both may recycle intermediate bitmaps they create, so callers should keep using only
 * the returned bitmap.
 */
package com.cyvolio.downloadprovider.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    public static Bitmap scaleAndCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        if (bmpWidth == targetWidth && bmpHeight == targetHeight)
            return bitmap;
        // The smaller ratio is used so the scaled image covers the target on both axes. For
        // example, 400x300 scaled to 100x100 gives rates 4 and 3, a divisor of 3 and a scaled size
        // of 133x100.
        float rateW = ((float) bmpWidth) / targetWidth;
        float rateH = ((float) bmpHeight) / targetHeight;
        float minRate = Math.min(rateW, rateH);

        int scaledWidth = (int) (bmpWidth / minRate);
        int scaledHeight = (int) (bmpHeight / minRate);
        // The int cast truncates and can leave a side one pixel short, so each side is raised to
        // at least the target.
        if (scaledWidth < targetWidth)
            scaledWidth = targetWidth;
        if (scaledHeight < targetHeight)
            scaledHeight = targetHeight;
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        } catch (Exception e) {
            e.printStackTrace();
            // If scaling fails, the input is returned unchanged at its original size.
            return bitmap;
        }

        bmpWidth = scaledBitmap.getWidth();
        bmpHeight = scaledBitmap.getHeight();
        // These are centre offsets: in the 133x100 example cropX is 16 and cropY is 0, so the
        // 100x100 area is cut from the middle.
        int cropX = (bmpWidth - targetWidth) / 2;
        int cropY = (bmpHeight - targetHeight) / 2;
        Bitmap croppedBitmap = null;
        try {
            croppedBitmap = Bitmap.createBitmap(scaledBitmap, cropX, cropY, targetWidth,
                    targetHeight);
        } catch (Exception e) {
            e.printStackTrace();
            // If cropping fails, the scaled but uncropped bitmap is returned instead of the target
            // size.
            return scaledBitmap;
        }
        // The scaled copy is recycled once the crop exists, because only the crop is returned.
        scaledBitmap.recycle();
        return croppedBitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null)
            return null;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Returns null when either intrinsic side is non-positive.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0)
            return null;

        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        // Rescaling happens only when both requested sides are positive; otherwise the bitmap
        // stays at the drawable's intrinsic size.
        if (width > 0 && height > 0) {
            Bitmap target = Bitmap.createScaledBitmap(bitmap, width, height, false);
            if (!bitmap.isRecycled())
                bitmap.recycle();
            bitmap = target;
        }
        return bitmap;
    }

}
