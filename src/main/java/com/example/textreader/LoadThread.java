/*
 * Loads a book off the calling thread: it sends 8, reads the page list for path into
 * activity.pageList, and builds a PageReader positioned at the saved page. If preloadNeighbors
 * succeeds, the reader and a PageIndexListener are attached to readerView and 0 then 9 are sent;
 * otherwise only 10 is sent.
 */
package com.example.textreader;

import android.util.Log;

import java.util.ArrayList;

import com.norvinia.reader.PageReader;
import com.norvinia.util.FileHelper;

class LoadThread extends Thread {
    final SimpleTextReaderActivity activity;

    private final String path;

    LoadThread(SimpleTextReaderActivity simpletextreaderactivity, String s) {
        super();
        activity = simpletextreaderactivity;
        path = s;
    }

    public void run() {
    	activity.downloadHandler.sendEmptyMessage(8);
    	activity.pageList = (ArrayList)FileHelper.readPageInfos(activity, path);
        Log.d("", (new StringBuilder("getCurPageNum() = "))
                .append(activity.loadSavedPage()).toString());
        // loadSavedPage is called a second time here instead of reusing the value from the log
        // line.
        PageReader pageReader = new PageReader(activity.file, activity.pageList, activity.loadSavedPage());
        if (pageReader.preloadNeighbors()) {
        	activity.readerView.setReadDataHelper(pageReader);
        	activity.readerView.setReadDataHelperListener(new PageIndexListener(this));
        	activity.downloadHandler.sendEmptyMessage(0);
        	activity.downloadHandler.sendEmptyMessage(9);
            // The thread was constructed without a Runnable, so Thread.run does nothing further
            // here.
            super.run();
        } else {
        	activity.downloadHandler.sendEmptyMessage(10);
        }
    }

}
