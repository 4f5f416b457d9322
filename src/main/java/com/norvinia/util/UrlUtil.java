package com.norvinia.util;

import android.net.Uri;

/**
 * Percent-encodes a URL built from a raw path ("http://host" + "/dir/a b.txt"): every character
 * but letters, digits, "-_.!~*'()" and ':' '/' is sent as UTF-8 %XX, so spaces give %20.
 */
public class UrlUtil {
	public static String encode(String url) {
		return Uri.encode(url, ":/");
	}

	public static String encodeUrl(String url) {
		return encode(url);
	}
}
