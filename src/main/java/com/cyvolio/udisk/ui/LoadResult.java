/*
 * Carries a finished listing from DirLoadThread to DirMessageHandler: mode, path and sorted files.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class LoadResult {

    final FileManagerDirView dirView;

    int type;
    String path;
    List<XLFile> files;

    LoadResult(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

}
