/*
 * Callback contract that hands over a list of loaded XLFile entries.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

interface FileListCallback {
    void onFilesLoaded(List<XLFile> list);
}
