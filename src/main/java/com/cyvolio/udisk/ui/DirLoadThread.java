/*
 * Background thread that lists one directory and hands the result to the directory view's handler.
 * Modes 0 and 2 list through the view's listDirectory and stamp each file's location with the
 * mode; mode 1 asks UDiskManager for remote files and turns a null answer into an empty list. A
 * sorted LoadResult is sent with arg1 0, and a null list, as any other mode leaves it, is sent
 * with arg1 1. Nothing is sent once cancel has been called.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.UDiskManager;

import java.util.ArrayList;
import java.util.List;

class DirLoadThread extends Thread {

    final FileManagerDirView dirView;

    private int mode;
    private String path;
    private boolean includeSubdirs;

    /**
     * Volatile so a cancel made on the UI thread is seen by run without locking.
     */
    private volatile boolean cancelled = false;

    public DirLoadThread(FileManagerDirView dirView, int mode, String path, boolean includeSubdirs) {
        super();
        this.dirView = dirView;
        this.mode = mode;
        this.path = path;
        this.includeSubdirs = includeSubdirs;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        List<XLFile> files = null;
        if (mode == 0 || mode == 2) {
            files = dirView.listDirectory(path);
            for (XLFile file : files) {
                if (mode == 2) {
                    file.location = 2;
                } else {
                    file.location = 0;
                }
            }
        } else if (mode == 1) {
            files = UDiskManager.listWifiFiles(path, false);
            if (files == null) {
                files = new ArrayList<XLFile>();
            }
        }

        // Checked only after listing, so a cancelled load still does the file work but posts
        // nothing.
        if (!cancelled) {
            if (files != null) {
                dirView.sortFiles(files);
                LoadResult result = new LoadResult(dirView);
                result.type = mode;
                result.path = path;
                result.files = files;
                Message msg = dirView.mediaObserver.obtainMessage(
                        FileManagerDirView.sdcardMarkerA,
                        0, 0, result);
                msg.sendToTarget();
            } else {
                dirView.mediaObserver.obtainMessage(
                        FileManagerDirView.sdcardMarkerA,
                        1, 0, Integer.valueOf(1)).sendToTarget();
            }
        }
    }

}
