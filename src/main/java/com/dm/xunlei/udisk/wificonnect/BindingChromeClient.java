/*
 * Answers JavaScript alert() calls from the binding web page. The page URL and the message are
 * logged under the devtag tag, and the alert is confirmed at once, so no dialog appears.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BindingChromeClient extends WebChromeClient {

    BindingChromeClient(final XunleiBindingActivity activity) {
        super();
        this.activity = activity;
    }

    final XunleiBindingActivity activity;

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            final JsResult result) {
        Log.d("devtag", "url:" + url);
        Log.d("devtag", "message:" + message);
        result.confirm();
        // Returning true tells WebView the alert was handled here.
        return true;
    }
}
