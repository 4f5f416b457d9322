/*
 * Scanner listener for a FileExplorerView. It logs start, scanning, cancel and cache events and
 * ignores new files. It refreshes the view only when a scan stops for the category that matches
 * the view's location.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.ScanTask;
import com.cyvolio.downloadprovider.filemanager.model.ScannerListener;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;

import java.util.List;

class ScanListener implements ScannerListener {
    final FileExplorerView view;

    ScanListener(FileExplorerView view) {
        this.view = view;
    }

    @Override
    public void onScanning(int category) {
        AppLog.debug(FileExplorerView.TAG, "scanner onScanning()");
    }

    @Override
    public void onStop(List<ScanTask> ongoingTasks, int category) {
        AppLog.debug(FileExplorerView.TAG, "scanner onStop()");
        // Location 0 refreshes only when category 2 stops. Any other location refreshes only when
        // category 1 stops. Stops for any other category are ignored.
        if ((view.location == 0 && category == 2)
                || (view.location != 0 && category == 1)) {
            view.refresh();
        }
    }

    @Override
    public void onStart(int category) {
        AppLog.debug(FileExplorerView.TAG, "scanner onStart()");
    }

    @Override
    public void onCancel() {
        AppLog.debug(FileExplorerView.TAG, "scanner onCancel()");
    }

    @Override
    public void onCacheToDB(int category, int file_count, List<XLFile> local_scanned_files) {
        AppLog.verbose(FileExplorerView.TAG, "scanner onCacheToDB index:" + category);
    }

    @Override
    public void onNewFile(XLFile file, int category) {
    }
}
