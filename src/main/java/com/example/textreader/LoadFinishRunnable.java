/*
 * Calls loadBookState and then applySettings on the owning handler's activity, so settings are
 * applied only after the saved state has been loaded.
 */
package com.example.textreader;

class LoadFinishRunnable implements Runnable {
    final MessageHandler owner;

    LoadFinishRunnable(MessageHandler messagehandler) {
        super();
        owner = messagehandler;
    }

    public void run() {
    	owner.activity.loadBookState();
    	owner.activity.applySettings();
    }
}
