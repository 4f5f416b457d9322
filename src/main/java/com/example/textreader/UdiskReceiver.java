package com.example.textreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Closes the reader when the disk is detached, if it was opened with exit_when_detached.
 */
class UdiskReceiver extends BroadcastReceiver {
    final SimpleTextReaderActivity activity;

    UdiskReceiver(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void onReceive(Context context, Intent intent) {
        if (activity.exitWhenDetached) {
            Toast.makeText(activity, StringRes.dm_lib_reader_textreader_udisk_detached, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
