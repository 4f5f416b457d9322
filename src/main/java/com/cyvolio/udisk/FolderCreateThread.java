package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.image.AppLog;

import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.IOException;

/**
 * Creates the five category folders on a background thread: mode 1 makes them on a local path,
 * mode 2 on the remote host over WebDAV, and any other mode creates nothing.
 */
class FolderCreateThread extends Thread {
    final UDiskManager manager;
    private final int mode;

    FolderCreateThread(UDiskManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Runs first in every mode, before any folder is created.
        this.manager.resetStorage();
        UDiskConfig config = UDiskConfig.getInstance();
        if (this.mode == 1) {
            UDiskManager.mkdirIfAbsent(config.getCategoryFile(FileCategory.E_VIDEO_CATEGORY));
            UDiskManager.mkdirIfAbsent(config.getCategoryFile(FileCategory.E_MUSIC_CATEGORY));
            UDiskManager.mkdirIfAbsent(config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY));
            UDiskManager.mkdirIfAbsent(config.getCategoryFile(FileCategory.E_BOOK_CATEGORY));
            UDiskManager.mkdirIfAbsent(config.getCategoryFile(FileCategory.E_OTHER_CATEGORY));
        } else if (this.mode == 2) {
            Sardine sardine = SardineFactory.begin();
            // One try covers all five calls, so the first failing creation skips the rest and
            // leaves only a log entry.
            try {
                sardine.createDirectory(UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_VIDEO_CATEGORY));
                sardine.createDirectory(UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_MUSIC_CATEGORY));
                sardine.createDirectory(UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY));
                sardine.createDirectory(UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_BOOK_CATEGORY));
                sardine.createDirectory(UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_OTHER_CATEGORY));
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.debug(UDiskManager.TAG, "create folder failed!");
            }
        }
    }
}
