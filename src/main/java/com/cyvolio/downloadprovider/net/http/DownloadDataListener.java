package com.cyvolio.downloadprovider.net.http;

/** Called for each chunk of the body; the first len bytes of data are valid. */
public interface DownloadDataListener {
    void onData(byte[] data, int len, DownloadTask task);
}
