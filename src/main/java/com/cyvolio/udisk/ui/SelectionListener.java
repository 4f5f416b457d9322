/*
 * Callback that receives the current list of selected files.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

public interface SelectionListener {
    public void onSelectionChanged(List<XLFile> selectedFiles);

}
