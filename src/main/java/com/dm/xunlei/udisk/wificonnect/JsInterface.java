/*
 * Methods a web page can call through the WebView bridge that the binding activity registers as
 * Download: one copies text to the clipboard, the other opens a URL through the activity.
 */
package com.dm.xunlei.udisk.wificonnect;

import android.content.Context;
import android.text.ClipboardManager;
import android.webkit.JavascriptInterface;

class JsInterface {
	final XunleiBindingActivity activity;

	JsInterface(XunleiBindingActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public boolean copyActivation(String str) {
		ClipboardManager clip = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(str);
		return clip.hasText();
	}

	@JavascriptInterface
	public boolean install(String url) {
		if (activity.shouldOpen(url)) {
			activity.launchUrl(url);
		}
		return true;
	}
}
