/*
 * Keeps navigation out of the binding web view. Each URL the page tries to load is handed to the
 * activity's openInBrowser, and load errors are only logged.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BindingWebViewClient extends WebViewClient {

    BindingWebViewClient(final XunleiBindingActivity activity) {
        super();
        this.activity = activity;
    }

    final XunleiBindingActivity activity;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // Nothing is retried or shown to the user on an error.
        Log.d("devtag", "errorCode:" + errorCode);
        Log.d("devtag", "description:" + description);
        Log.d("devtag", "failingUrl:" + failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.openInBrowser(url);
        // Returning true stops this WebView from loading the URL itself, so the page it shows
        // stays as it was.
        return true;
    }
}
