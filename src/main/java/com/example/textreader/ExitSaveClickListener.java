/*
 * On a click, queues message 1 on timeHandler when one exists and then finishes the activity;
 * sendEmptyMessage only enqueues the message, so finish() is called without waiting for it to be
 * handled.
 */
package com.example.textreader;

import android.view.View;

class ExitSaveClickListener implements View.OnClickListener {
    final SimpleTextReaderActivity activity;

    ExitSaveClickListener(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public void onClick(View view) {
    		if(activity.timeHandler!=null){
    			activity.timeHandler.sendEmptyMessage(1);
    		}
    	activity.finish();
    }
}
