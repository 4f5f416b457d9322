/*
 * Supplies the pictures view's current selection as the file list, and returns the activity to
 * mode 1 when location 0 is set.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class SelectionProvider implements FileListProvider {

    final PicturesActivity activity;

    SelectionProvider(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }

    @Override
    public List<XLFile> getFiles(int type) {
        return activity.picturesView.getSelectedFiles();
    }

    @Override
    public void setLocation(int loc) {
        if (loc == 0) {
            activity.setMode(1);
            activity.picturesView.refresh();
        }
    }

}
