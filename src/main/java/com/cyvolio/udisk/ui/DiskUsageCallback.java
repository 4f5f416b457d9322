/*
 * Storage-info listener that forwards each non-null StorageInfo to DiskUsageTracker.applyDiskInfo;
 * a null result is dropped, so the tracker keeps its previous totals.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.StorageInfoListener;

class DiskUsageCallback implements StorageInfoListener {

    DiskUsageCallback(DiskUsageTracker fileManager) {
        this.fileManager = fileManager;
    }

    final DiskUsageTracker fileManager;

    @Override
    public void onStorageInfo(StorageInfo info) {
        if (info != null) {
            this.fileManager.applyDiskInfo(info);
        }
    }
}
