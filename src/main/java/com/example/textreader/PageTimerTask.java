/*
 * Runs on the Timer's background thread: it reads currentTimeText there and posts a
 * PageUpdateRunnable carrying that text to timeHandler, so setTimeText runs on the handler's
 * thread.
 */
package com.example.textreader;

import java.util.TimerTask;

class PageTimerTask extends TimerTask {
    final SimpleTextReaderActivity activity;

    PageTimerTask(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void run() {
        String s = activity.currentTimeText();
        activity.timeHandler.post(new PageUpdateRunnable(this, s));

    }
}
