/*
 * Relays pagination progress to activity.downloadHandler as message codes, and answers cancel
 * checks with activity.cancelRequested, which ReaderClickListener sets.
 */
package com.example.textreader;

import com.norvinia.util.PaginationListener;

class ReadStateListener implements PaginationListener {
    final MessageHandler owner;

    ReadStateListener(MessageHandler messagehandler) {
        super();
        owner = messagehandler;
    }

    /**
     * State 0 sends 1, state 2 sends 0, and every other state, such as 1 or -1, sends 2.
     */
    public void onProgress(int state) {
        if (state == 0) {
        	owner.activity.downloadHandler.sendEmptyMessage(1);
        } else if(state == 2){
        	owner.activity.downloadHandler.sendEmptyMessage(0);
        }else{
        	owner.activity.downloadHandler.sendEmptyMessage(2);
        }

    }

    public boolean isCancelled() {
        return owner.activity.cancelRequested;
    }
}
