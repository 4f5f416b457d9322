/*
 * Relays storage info into PicturesActivity so the activity can refresh its space display.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.StorageInfoListener;

class PictureActionListener implements StorageInfoListener {

    final PicturesActivity activity;

    PictureActionListener(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }

    /**
     * Forwards each storage info to updateSpaceInfo.
     */
    @Override
    public void onStorageInfo(StorageInfo cs) {
        activity.updateSpaceInfo(cs);
    }

}
