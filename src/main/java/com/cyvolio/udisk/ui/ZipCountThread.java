/*
 * Worker thread that counts the files of a zip cache file away from the thread that bound the row.
 * It then posts a ZipCountUpdater with the result to the explorer's callbackHelper.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.UdiskUtils;

import java.io.File;

class ZipCountThread extends Thread {
    final FileExplorerAdapter adapter;
    private final File file;
    private final DetailViewHolder holder;

    ZipCountThread(FileExplorerAdapter adapter, File file, DetailViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void run() {
        int count = UdiskUtils.countFiles(file);
        adapter.explorer.callbackHelper.post(new ZipCountUpdater(this, holder, file, count));
    }
}
