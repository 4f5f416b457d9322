/*
 * Sets activity.longPressed on a long click and returns false, so the click isn't consumed;
 * TouchListener clears the flag again on every ACTION_DOWN.
 */
package com.example.textreader;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final SimpleTextReaderActivity activity;

    LongClickListener(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public boolean onLongClick(View view) {
    	activity.longPressed = true;
        return false;
    }
}
