/*
 * Handles messages on the directory view's handler. A load result with arg1 0 replaces the view's
 * data list only if the fragment is visible, the result's mode matches the view's location and its
 * path matches the top of the path stack; any other arg1 shows a failure toast. An
 * item-load-complete message installs the list as the music playlist and plays the pending
 * selected file.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;
import android.widget.Toast;

import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.udisk.BrothersApplication;
import com.cyvolio.udisk.MusicPlayerManager;

import java.util.List;

class DirMessageHandler implements StorageListener {

    final FileManagerDirView dirView;

    DirMessageHandler(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

    @Override
    public void handleMessage(final Message message) {
        // The start callback fires for every message, whatever its type.
        if (dirView.loadListener != null) {
            dirView.loadListener.onLoadStart();
        }

        if (message.what == FileManagerDirView.sdcardMarkerA) {
            switch (message.arg1) {
                case 0:
                    LoadResult result = (LoadResult) message.obj;
                    // Drops stale results, e.g. a listing of /a/ arriving after the user moved on
                    // to /a/b/; a null path is always accepted.
                    if (dirView.parentFragment.isVisible()
                            && result.type == dirView.location
                            && (result.path == null || result.path.equals(dirView.browserRecordStack.currentPathWithSeparator()))) {
                        dirView.dataList = result.files;
                        dirView.notifyChanged();
                    }
                    break;
                default:
                    Toast.makeText(BrothersApplication.application, "获取文件列表失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (message.what == FileLoader.MSG_LOAD_ITEM_COMPLETE) {
            if (message.obj != null) {
                List<XLFile> list = (List<XLFile>) message.obj;
                if (list != null && list.size() > 0) {
                    MusicPlayerManager.getInstance().setPlayList2(list);
                    if (dirView.selectedFile != null) {
                        MusicPlayerManager.getInstance().playXLFile(dirView.selectedFile);
                    }
                }
            }
            // Cleared even when the list was empty, so a later load does not replay an old pick.
            dirView.selectedFile = null;
        }
    }

}
