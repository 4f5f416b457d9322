/*
 * Turns numbered messages into updates of the activity's download dialog: -1 reports failure, 0
 * stores the total and shows the dialog, 1 turns a count in arg1 into a percent, and 2 opens the
 * cached file and closes the dialog. Case 0 has to come before any case 1, because case 1 scales
 * by the progressScale that case 0 computes.
 */
package com.example.textreader;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {
    final SimpleTextReaderActivity activity;

    /**
     * super() binds this handler to the Looper of the thread that constructs it, so every case
     * runs on that thread's queue.
     */
    DownloadHandler(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void handleMessage(Message message) {
        // While the handling thread is interrupted, every case is skipped, but super.handleMessage
        // still runs on both paths.
        if (!Thread.currentThread().isInterrupted()) {
            switch (message.what) {
                case -1:
                    if (activity.downloadDialog != null)
                    	activity.downloadDialog.dismiss();
                    Toast.makeText(activity, activity.getResources().getString(StringRes.dm_lib_reader_download_failure), 1000).show();
                    break;
                case 0:
                	activity.totalSize = message.arg1;
                	// Example: arg1 400 gives a scale of 0.25, so a later case 1 with arg1 200
                	// yields 50 and the text "50%"; arg1 0 gives Infinity under double division
                	// instead of throwing.
                	activity.progressScale = 100.00D / activity.totalSize;
                	activity.downloadDialog.show();
                    break;
                case 1:
                    int i = (int) (activity.progressScale * (double) message.arg1);
                    activity.downloadDialog.setProgress(i);
                    String s = (new StringBuilder(String.valueOf(i)))
                            .append("%").toString();
                    activity.downloadDialog.setProgressText(s);
                    break;
                case 2:
                	activity.openLocalFile(activity.cachedFilePath);
                    if (activity.downloadDialog != null)
                    	activity.downloadDialog.dismiss();
            }
        }
        super.handleMessage(message);
    }
}
