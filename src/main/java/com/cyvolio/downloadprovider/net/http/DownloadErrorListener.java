package com.cyvolio.downloadprovider.net.http;

/** Called when the transfer failed after all retries; errCode is the HTTP code or -1. */
public interface DownloadErrorListener {
    void onError(int errCode, DownloadTask task);
}
