package com.cyvolio.downloadprovider.net.http;

import java.util.List;
import java.util.Map;

/** Called once the response headers have arrived. */
public interface DownloadStartListener {
    void onStart(int responseCode, Map<String, List<String>> responseHeaders, DownloadTask task);
}
