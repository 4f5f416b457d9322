/*
 * Clears the activity's hasPendingRead flag and then finishes the activity, so the flag is already
 * false when finish() runs.
 */
package com.example.textreader;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final SimpleTextReaderActivity activity;

    ExitClickListener(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void onClick(View view) {
    	activity.hasPendingRead = false;
    	activity.finish();
    }
}
