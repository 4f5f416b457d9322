/*
 * Bridges transfer events from a worker thread to the activity's handler as messages. It answers
 * same-name conflicts by blocking the worker until the user picks an action in a dialog. A
 * negative answer is remembered in lastError and returned for every later conflict without asking
 * again. reset() clears it along with the activity's result counters.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;
import android.util.Log;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.SizeAwareListener;

import java.util.concurrent.Semaphore;

class BackupTransferCallback implements SizeAwareListener {
    final OneKeyBackActivity activity;
    private int lastError;
    private double progress;

    BackupTransferCallback(OneKeyBackActivity activity) {
        this.activity = activity;
        this.progress = 0.0d;
        this.lastError = 0;
    }

    @Override
    public int onSameFile2(String fileName, int option) {
        if (this.lastError != 0) {
            return this.lastError;
        }
        // The worker takes the only permit here, so the second acquire below blocks until
        // SameFileOverwriteListener or SameFileSkipListener releases it. Calling this on the
        // handler's own thread would never return.
        Semaphore lock = new Semaphore(1);
        try {
            lock.acquire();
            OperationSlot request = new OperationSlot();
            request.path = fileName;
            request.mode = option;
            request.lock = lock;
            Message m = this.activity.handler.obtainMessage(OneKeyBackActivity.MSG_SAME_FILE, 0, 0, request);
            if (m != null) {
                m.sendToTarget();
                // blocks until the dialog on the UI thread releases the lock
                lock.acquire();
                AppLog.debug("OneKeyBackActivity", "onSameFile2() ret = " + request.progress);
                if (request.progress < 0) {
                    this.lastError = request.progress;
                }
                return request.progress;
            }
            Log.e("OneKeyBackActivity", "obtainMessage failed!");
            // Without a message no dialog can answer, so the call falls back to 1, as it also does
            // when interrupted.
            return 1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public void reset() {
        this.progress = 0.0d;
        this.activity.okCount = 0;
        this.activity.sameCount = 0;
        this.activity.otherCount = 0;
        this.lastError = 0;
    }

    @Override
    public void onFinished2(int rc) {
        Log.d("OneKeyBackActivity", "file transfer ok! err = " + rc);
        this.activity.handler.obtainMessage(OneKeyBackActivity.MSG_ERROR, 0, 0, Integer.valueOf(rc)).sendToTarget();
    }

    @Override
    public void onTotalSize(long size) {
        this.activity.handler.obtainMessage(OneKeyBackActivity.MSG_SPEED, 0, 0, Long.valueOf(size)).sendToTarget();
    }

    @Override
    public void onFileFinished2(XLFile file, int rc) {
        int counted = 1;
        AppLog.debug("OneKeyBackActivity", "onFileFinished2() " + file.getPath());
        if (file.isDirectory()) {
            // Directories are sent with arg2 0, so the handler leaves them out of the
            // finished-file tally.
            counted = 0;
        }
        this.activity.handler.obtainMessage(OneKeyBackActivity.MSG_FILE_FINISHED, rc, counted).sendToTarget();
    }

    @Override
    public boolean onProgress(double v) {
        // Polled during the transfer, and returns the activity's cancelled flag each time.
        return this.activity.cancelled;
    }
}
