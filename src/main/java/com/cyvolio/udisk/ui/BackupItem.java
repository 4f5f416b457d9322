/*
 * Mutable row model for one backup category: selection flag, size, display name and its file
 * category.
 */
package com.cyvolio.udisk.ui;

class BackupItem {
    final OneKeyBackActivity activity;
    boolean selected;
    long size;
    String name;
    com.cyvolio.downloadprovider.filemanager.FileCategory file;

    BackupItem(OneKeyBackActivity activity) {
        this.activity = activity;
    }
}
