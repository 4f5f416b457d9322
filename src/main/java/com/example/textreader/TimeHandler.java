package com.example.textreader;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the clock updates that PageTimerTask posts. Message 1, sent on leaving or at the last page,
 * saves the reading position.
 */
class TimeHandler extends Handler {
    final SimpleTextReaderActivity activity;

    TimeHandler(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.saveProgress();
        }
    }
}
