/*
 * Downloads path with charset through a new FileDownloader stored in activity.reader, and reports
 * failure to the activity as sendReaderMessage(-1, 0). An IOException and a false result each send
 * that message once, and a true result sends nothing from here.
 */
package com.example.textreader;

import java.io.IOException;

import com.dm.download.FileDownloader;

class OpenFileRunnable implements Runnable {
    final  SimpleTextReaderActivity activity;
    String path;
    String charset;
    
    public OpenFileRunnable(SimpleTextReaderActivity activity, String path, String charset){
    	this.activity = activity;
    	this.path = path;
    	this.charset =charset;
    }

    public void run() {
        boolean flag = false;
        activity.reader = new FileDownloader();
        try {
        	flag = activity.reader.download(activity, path, charset);
        } catch (IOException e) {
            e.printStackTrace();
            activity.sendReaderMessage(-1, 0);
            // The return after reporting the exception keeps the flag check below from sending a
            // second failure message.
            return;
        }
        if (!flag)
            activity.sendReaderMessage(-1, 0);
    }
}
