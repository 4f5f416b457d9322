/*
 * Runs the activity's queued transfer tasks one after another on whatever thread runs it, and
 * stops before the next task once the activity's cancelled flag is set.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.FileTransferTask;

import java.util.Iterator;

class BackupCopyRunnable implements Runnable {
    final OneKeyBackActivity activity;

    BackupCopyRunnable(OneKeyBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator<FileTransferTask> it = this.activity.transferTasks.iterator();
        while (it.hasNext()) {
            FileTransferTask task = (FileTransferTask) it.next();
            // The flag is checked only between tasks, so a task already inside execute() is not
            // interrupted here.
            if (this.activity.cancelled) {
                AppLog.debug("OneKeyBackActivity", "copytask stoped");
                return;
            }
            task.execute();
        }
    }
}
