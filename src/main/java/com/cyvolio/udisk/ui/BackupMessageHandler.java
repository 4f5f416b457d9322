/*
 * Applies backup events to the activity on the handler's thread. A loaded file list becomes backup
 * tasks, and progress and speed values go to the progress dialog. A same-name conflict opens a
 * dialog, and per-file and per-task completions update the activity's counters.
 */
package com.cyvolio.udisk.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.FileSizeFormatter;
import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.R;

import java.util.List;

class BackupMessageHandler extends Handler {
    final OneKeyBackActivity activity;

    BackupMessageHandler(OneKeyBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        OneKeyBackActivity oneKeyBackActivity;
        if (FileLoader.MSG_LOAD_ITEM_COMPLETE == msg.what && (msg.obj instanceof List)) {
            AppLog.debug("OneKeyBackActivity", "msg = MSG_LOAD_ITEM_COMPLETE");
            oneKeyBackActivity = this.activity;
            oneKeyBackActivity.loadedCount = oneKeyBackActivity.loadedCount + 1;
            // Each completed load bumps loadedCount before its list is queued as backup tasks.
            this.activity.addBackupTask((List) msg.obj);
        } else if (msg.what == OneKeyBackActivity.MSG_PROGRESS) {
            // The percentage arrives as a Double and is truncated, so 42.9 shows as 42.
            this.activity.progressDialog.setProgress(((Double) msg.obj).intValue());
        } else if (msg.what == OneKeyBackActivity.MSG_SPEED) {
            this.activity.progressDialog.setMessage(String.format(this.activity.getResources().getString(R.string.backup_dilog_speed_format), FileSizeFormatter.formatSize((Long) msg.obj, null, 2) + "/s"));
        } else if (msg.what != OneKeyBackActivity.MSG_FILE_FINISHED) {
            if (msg.what == OneKeyBackActivity.MSG_SAME_FILE) {
                // The OperationSlot carries the semaphore the worker is blocked on, so the
                // dialog's buttons must release it.
                this.activity.showConflictDialog((OperationSlot) msg.obj);
            } else if (msg.what == OneKeyBackActivity.MSG_ERROR) {
                AppLog.debug("OneKeyBackActivity", "msg = MSG_ERROR");
                oneKeyBackActivity = this.activity;
                oneKeyBackActivity.errorCount = oneKeyBackActivity.errorCount + 1;
                // errorCount tallies every MSG_ERROR. Once it equals the number of queued tasks,
                // for example on the third message for three tasks, the last message's code goes
                // to onBackupFinished and the queue is cleared.
                if (this.activity.errorCount == this.activity.transferTasks.size()) {
                    int errorNo = ((Integer) msg.obj).intValue();
                    this.activity.onBackupFinished(errorNo);
                    this.activity.transferTasks.clear();
                }
            }
        } else {
            int errorNo2 = msg.arg1;
            // arg2 is 1 for files, 0 for directories
            if (msg.arg2 == 1) {
                // Only files are tallied: code 0 goes to okCount, 100000 to sameCount, and
                // anything else to otherCount.
                if (errorNo2 == 0) {
                    oneKeyBackActivity = this.activity;
                    oneKeyBackActivity.okCount = oneKeyBackActivity.okCount + 1;
                } else if (errorNo2 == 100000) {
                    oneKeyBackActivity = this.activity;
                    oneKeyBackActivity.sameCount = oneKeyBackActivity.sameCount + 1;
                } else {
                    oneKeyBackActivity = this.activity;
                    oneKeyBackActivity.otherCount = oneKeyBackActivity.otherCount + 1;
                }
            }
            int finCount = (this.activity.okCount + this.activity.sameCount) + this.activity.otherCount;
            AppLog.debug("OneKeyBackActivity", "finishedCount= " + finCount + ", mBackupFileCount=" + this.activity.backupFileCount);
            // Completions fill at most 95 percent of the bar; for example, 4 of 10 files gives
            // 4*95/10 = 38. The update is skipped when backupFileCount is zero, which avoids
            // dividing by it.
            if (this.activity.backupFileCount > 0) {
                this.activity.progressDialog.setProgress((int) ((((double) finCount) * 95.0d) / ((double) this.activity.backupFileCount)));
            }
        }
        super.handleMessage(msg);
    }
}
