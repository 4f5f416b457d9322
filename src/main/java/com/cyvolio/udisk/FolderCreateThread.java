/*
 * Runs on a background thread: it resets the manager's storage, then makes the video, music,
 * picture, book and other category folders. In mode 1 they are made as local directories and in
 * mode 2 as WebDAV folders under the web root; any other mode only resets. Remote creation shares
 * one Sardine client, which is shut down in finally whether or not the creations failed.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.image.AppLog;

import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.IOException;

class FolderCreateThread extends Thread {
    final UDiskManager manager;
    private final int mode;

    FolderCreateThread(UDiskManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The reset comes first, so that the category paths are read from the configuration after
        // it.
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
            // Each creation is attempted on its own, so one failing creation does not skip the
            // rest; a failure leaves a log entry.
            try {
                createRemote(sardine, UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_VIDEO_CATEGORY));
                createRemote(sardine, UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_MUSIC_CATEGORY));
                createRemote(sardine, UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_PICTURE_CATEGORY));
                createRemote(sardine, UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_BOOK_CATEGORY));
                createRemote(sardine, UDiskManager.WEB_ROOT + config.getCategoryFile(FileCategory.E_OTHER_CATEGORY));
            } finally {
                try {
                    // Releases the client's resources; a failure here is only printed.
                    sardine.shutdown();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any IOException, whatever its cause, is printed and logged and does not stop the remaining
     * categories.
     */
    private static void createRemote(Sardine sardine, String url) {
        try {
            sardine.createDirectory(url);
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.debug(UDiskManager.TAG, "create folder failed!");
        }
    }
}
