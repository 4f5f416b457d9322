/*
 * On each page change, stores the new index in activity.currentPage and then calls
 * updatePageProgress and saveProgress, in that order, so both run after the index is updated.
 */
package com.example.textreader;

import com.norvinia.reader.OnPageChangeListener;

class PageIndexListener implements OnPageChangeListener {
    final LoadThread loadThread;

    PageIndexListener(LoadThread loadthread) {
        super();
        loadThread = loadthread;
    }

    public void onPageChanged(int i) {
    	loadThread.activity.currentPage = i;
    	loadThread.activity.updatePageProgress();
    	loadThread.activity.saveProgress();
    }
}
