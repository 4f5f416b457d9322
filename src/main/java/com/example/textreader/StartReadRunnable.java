/*
 * Runs initScreenMetrics first and then sends message 6 to downloadHandler, so the metrics are set
 * up before that message is queued.
 */
package com.example.textreader;

class StartReadRunnable implements Runnable {
    final MessageHandler owner;

    StartReadRunnable(MessageHandler messagehandler) {
        super();
        owner = messagehandler;
    }

    public void run() {
    	owner.activity.initScreenMetrics();
    	owner.activity.downloadHandler.sendEmptyMessage(6);
    }
}
