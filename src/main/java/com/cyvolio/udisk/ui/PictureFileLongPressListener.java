/*
 * Opens the activity's long-press menu for the pressed file, anchored to the bottom bar.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

class PictureFileLongPressListener implements FileLongClickListener {

    final PicturesActivity activity;

    PictureFileLongPressListener(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }

    @Override
    public boolean onFileLongClick(XLFile xf) {
        activity.showLongClickMenu(activity.bottomBar, activity, xf);

        // Returning true marks the long press as handled.
        return true;
    }

}
