/*
 * Tracks the disk's total, used and per-category sizes and pushes them to a CategorySizesCallback.
 * refresh reads the local space directly when selectedLocation is 0 and otherwise queries current
 * usage asynchronously through DiskUsageCallback; both paths end in applyDiskInfo. Nothing in this
 * class sets the category sizes or hasTotal; loadDiskInfo hands the tracker to a
 * CategorySizeCallback. The listener fires only while hasTotal is true, and only if setListener
 * was called first.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.UDiskConfig;

// 主界面空间使用分别统计
class DiskUsageTracker {

    DiskUsageTracker(MainActivity activity) {
        this.activity = activity;
        this.categorySize1 = 0L;
        this.categorySize2 = 0L;
        this.categorySize3 = 0L;
        this.categorySize4 = 0L;
        this.categorySize5 = 0L;
        this.otherSize = 0L;
        this.totalSize = 0L;
        this.usedSize = 0L;
        this.hasTotal = false;
        this.hasInfo = false;
    }

    final MainActivity activity;

    long categorySize1;

    long categorySize2;

    long categorySize3;

    long categorySize4;

    long categorySize5;

    long otherSize;

    long totalSize;

    long usedSize;

    boolean hasTotal;

    boolean hasInfo;

    CategorySizesCallback listener;

    void applyDiskInfo(StorageInfo info) {
        this.totalSize = info.totalSize;
        this.usedSize = info.usedSize;
        this.hasInfo = true;
        if (this.hasTotal) {
            // Other is the used space the five categories leave unaccounted, e.g. used 100 with
            // categories 20, 10, 5, 5 and 10 gives 50; if the categories add up to more than used,
            // the result is negative.
            this.otherSize = this.usedSize - this.categorySize1 - this.categorySize2 - this.categorySize3 - this.categorySize4 - this.categorySize5;
            if (this.listener != null) {
                // The argument order differs from the field numbering: categorySize2 to 5 go to
                // size1 to size4, categorySize1 goes to size5 and otherSize goes to size6.
                this.listener.onSizesUpdated(this.totalSize, this.usedSize, this.categorySize2, this.categorySize3, this.categorySize4, this.categorySize5, this.categorySize1, this.otherSize);
            }
        }
    }

    public void refresh() {
        if (this.activity.selectedLocation == 0) {
            StorageInfo localInfo = UDiskConfig.getInstance().getLocalSpace();
            if (localInfo != null) {
                this.applyDiskInfo(localInfo);
            }
        } else {
            UDiskConfig.getInstance().queryCurrentUsage(new DiskUsageCallback(this));
        }

    }

    public void setListener(CategorySizesCallback listener) {
        this.listener = listener;
    }

    public void loadDiskInfo() {
        UDiskConfig.getInstance().queryStorageUsage(this.activity.selectedLocation,
                new CategorySizeCallback(this));
    }
}
