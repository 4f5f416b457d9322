/*
 * Sets activity.cancelRequested to true on a click, and ReadStateListener.isCancelled returns that
 * flag to the pagination thread.
 */
package com.example.textreader;

import android.view.View;

class ReaderClickListener implements View.OnClickListener {
    final SimpleTextReaderActivity activity;

    ReaderClickListener(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void onClick(View view) {
    	activity.cancelRequested = true;
    }
}
