package com.cyvolio.downloadprovider.net.http;

import java.util.List;
import java.util.Map;

/** Called when the body has ended; responseData is the whole body if the task keeps it. */
public interface DownloadResponseListener {
    void onResponse(int responseCode, Map<String, List<String>> responseHeaders, byte[] responseData,
            DownloadTask task);
}
