/*
 * Redraws the owning group's grid when a message carrying PictureGroupView.MSG_NOTIFY_CHANGED
 * arrives; other message codes are ignored.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;

import com.cyvolio.downloadprovider.image.StorageListener;

class PictureGroupMessageListener implements StorageListener {

    final PictureGroupView group;

    PictureGroupMessageListener(PictureGroupView pictureGroupView) {
        group = pictureGroupView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PictureGroupView.MSG_NOTIFY_CHANGED) {
            group.adapter.notifyDataSetChanged();
        }
    }
}
