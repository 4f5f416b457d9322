/*
 * Reports each loaded file list to PicturesActivity so it can recompute its selection total.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class PicturesLoadListener implements FileListCallback {

    final PicturesActivity activity;

    PicturesLoadListener(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }

    /**
     * Passes each loaded list to updateSelectedTotal unchanged.
     */
    @Override
    public void onFilesLoaded(List<XLFile> files) {
        activity.updateSelectedTotal(files);
    }

}
