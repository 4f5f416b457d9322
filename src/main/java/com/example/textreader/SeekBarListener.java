/*
 * Remembers the seek bar's latest value and, when a drag ends, jumps the reader view to the
 * matching page. Bar values count from 1 and page indices from 0, and tracking is false only while
 * a drag is in progress.
 */
package com.example.textreader;

import android.util.Log;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleTextReaderActivity activity;

    private int progress;

    boolean tracking;

    SeekBarListener(SimpleTextReaderActivity simpletextreaderactivity) {
        activity = simpletextreaderactivity;
        tracking = true;
    }

    public void onProgressChanged(SeekBar seekbar, int progrs, boolean formUser) {
        Log.d("", (new StringBuilder("onProgressChanged progress = "))
                .append(progrs).toString());
        progress = progrs;
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        tracking = false;
        Log.d("", "onStartTrackingTouch");
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        tracking = true;
        Log.d("", "onStopTrackingTouch");
        // Example: progress 5 goes to page index 4 and keeps the bar at 5; progress 0, which is
        // also the starting value before any change is reported, goes to page 0 and moves the bar
        // to 1, and that move fires onProgressChanged, which stores 1.
        if (progress > 0) {
        	activity.readerView.gotoPage(progress - 1);
            seekbar.setProgress(progress);
        } else {
        	activity.readerView.gotoPage(0);
            seekbar.setProgress(1);
        }
    }
}
