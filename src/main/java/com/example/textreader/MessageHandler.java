/*
 * Dispatches numbered messages to actions on the activity: showing or dismissing the loading and
 * helper dialogs, finishing the activity, showing a toast, posting the start and load-finish
 * runnables, and starting pagination. Codes 2 and 10 both finish the activity, and codes with no
 * case, such as 4, are only logged.
 */
package com.example.textreader;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvinia.util.PaginateThread;

class MessageHandler extends Handler {
    final SimpleTextReaderActivity activity;

    MessageHandler(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void handleMessage(Message msg) {
        Log.d("ym_test", "msg.what = " + msg.what);
        switch (msg.what) {
            case 0:
            	// LoadFinishRunnable is posted to the reader view's queue, so loadBookState and
            	// applySettings run later instead of inside this switch.
            	activity.readerView.post(new LoadFinishRunnable(this));
                if (activity.loadingDialog != null) {
                	activity.loadingDialog.dismiss();
                }
                break;
            case 1:
            	activity.showLoadingDialog();
                break;
            case 2:
            	activity.finish();
                break;
            case 3:
            	Toast.makeText(activity, activity.getResources().getString(StringRes.dm_lib_reader_already_located), Toast.LENGTH_SHORT).show();
                break;
            case 5:
            	activity.titleText.post(new StartReadRunnable(this));
                break;
            case 6:
                // The pagination thread takes maxPageBytes, linesPerScreen and charsPerLine as
                // they are at this moment, and ReadStateListener receives its progress and cancel
                // checks.
                activity.readHelper = new PaginateThread(activity, activity.file.getPath(), activity.maxPageBytes, activity.linesPerScreen, activity.charsPerLine);
                activity.readHelper.setCallback(new ReadStateListener(this));
                activity.readHelper.start();
                break;
            case 7:
            	activity.initScreenMetrics();
                break;
            case 8:
                try {
                    // The isShowing checks stop show or dismiss from running twice, and any
                    // exception from either call is swallowed so that the case simply ends.
                    if (activity.downloadHelper != null && !activity.downloadHelper.isShowing()) {
                    	activity.downloadHelper.show();
                    }
                } catch (Exception e) {
                }
                break;
            case 9:
                try {
                    if (activity.downloadHelper != null && activity.downloadHelper.isShowing())
                        activity.downloadHelper.dismiss();
                } catch (Exception e) {
                }
                break;
            case 10:
            	activity.finish();
                break;
        }
    }
}
