/*
 * Listener told of a finished directory listing, with its location code and path.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

public interface DirLoadListener {

    public void onLoaded(int location, String path, List<XLFile> fileList);
}
