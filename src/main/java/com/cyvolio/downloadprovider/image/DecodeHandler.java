/*
 * Runs on a worker looper and turns a LoadTask into a bitmap by one of three routes chosen by
 * msg.what: decoding a source through the owning ImageCache, making a video thumbnail from a path,
 * or drawing an installed package's icon. Each route that produces a bitmap stores it in the
 * owner's diskCache. It then drops the task key from pendingLoads and posts the task as message
 * 4100 to the owner's deliveryHandler, which invokes the callback.
 */
package com.cyvolio.downloadprovider.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

class DecodeHandler extends Handler {

    final ImageCache owner;

    /**
     * All decoding below runs on the thread of the looper passed in here.
     */
    DecodeHandler(ImageCache owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        if (msg.what == 4096) {
            LoadTask task = (LoadTask) msg.obj;
            Bitmap bitmap = owner.decodeBitmap(task.source, task.width, task.height, task.scaleMode);
            if (bitmap != null) {
                AppLog.debug("GlobalImageLRUCacher", "子线程解图成功:" + task.source);
                owner.diskCache.put(task.key, bitmap);
            }
            // The result is assigned even when null, so the callback still fires and receives null
            // when decoding fails.
            task.result = bitmap;
            owner.pendingLoads.remove(task.key);
            owner.deliveryHandler.obtainMessage(4100, task).sendToTarget();
        } else if (msg.what == 0x1010) {

        } else if (msg.what == 4114) {
            LoadTask task = (LoadTask) msg.obj;
            if (task != null && !TextUtils.isEmpty(task.source)) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(task.source,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
                if (bitmap != null) {
                    task.result = bitmap;
                    owner.diskCache.put(task.key, bitmap);
                }
                owner.pendingLoads.remove(task.key);
                owner.deliveryHandler.obtainMessage(4100, task).sendToTarget();
            }
        } else if (msg.what == 4113) {
            LoadTask task = (LoadTask) msg.obj;
            Drawable icon = task.packageInfo.applicationInfo.loadIcon(owner.context
                    .getPackageManager());
            if (icon != null) {
                // The intrinsic size is passed as the target, so the rescale inside
                // drawableToBitmap keeps the same dimensions.
                Bitmap bitmap = BitmapUtils.drawableToBitmap(icon, icon.getIntrinsicWidth(),
                        icon.getIntrinsicHeight());
                if (bitmap != null) {
                    task.result = bitmap;
                    owner.diskCache.put(task.key, bitmap);
                }
            }
            // This runs whether or not an icon bitmap was produced, so the task is always
            // delivered, with result left as it was when rendering failed.
            owner.pendingLoads.remove(task.key);
            owner.deliveryHandler.obtainMessage(4100, task).sendToTarget();
        }
    }

}
