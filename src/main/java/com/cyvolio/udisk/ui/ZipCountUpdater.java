/*
 * Writes an extracted-file count into a detail row's date line, unless the row was rebound in the
 * meantime.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

import java.io.File;

class ZipCountUpdater implements Runnable {
    final ZipCountThread thread;
    private final DetailViewHolder holder;
    private final File file;
    private final int count;

    ZipCountUpdater(ZipCountThread thread, DetailViewHolder holder, File file, int count) {
        this.thread = thread;
        this.holder = holder;
        this.file = file;
        this.count = count;
    }

    @Override
    public void run() {
        // bindItem tags the date view with the cache file before starting the count. A different
        // tag means the row now shows another entry, so the count is dropped. The text reads as
        // extracted, N files in total.
        if (holder.date.getTag().equals(file)) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText("已解压（共" + count + "个文件）");
        }
    }
}
