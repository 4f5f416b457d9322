/*
 * Delivers finished LoadTasks to their callbacks; because it uses Handler's no-argument
 * constructor, it runs on the looper of the thread that creates it.
 */
package com.cyvolio.downloadprovider.image;

import android.os.Handler;
import android.os.Message;

class DeliveryHandler extends Handler {

    final ImageCache owner;

    DeliveryHandler(ImageCache owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4100:
                LoadTask task = (LoadTask) msg.obj;
                // Tasks that have no callback are dropped without any notice.
                if (task != null && task.callback != null)
                    task.callback.onBitmapLoaded(task.result, task.tag);
                break;
        }
    }

}
