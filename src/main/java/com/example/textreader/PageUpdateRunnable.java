/*
 * Carries one text snapshot taken by PageTimerTask and passes it to setTimeText when run; the text
 * is fixed when the runnable is built.
 */
package com.example.textreader;

class PageUpdateRunnable implements Runnable {
    final PageTimerTask task;

    private final String pageText;

    PageUpdateRunnable(PageTimerTask pagetimertask, String s) {
        super();
        task = pagetimertask;
        pageText = s;
    }

    public void run() {
    	task.activity.setTimeText(pageText);
    }
}
