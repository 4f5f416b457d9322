package com.norvinia.util;

import android.net.Uri;

/**
 * Percent-encodes a URL built from the device address and a raw WebDAV path: every character but
 * the unreserved ones, ':' and '/' becomes UTF-8 %XX (a space gives %20).
 */
public class UrlUtil {

	public static String encode(String url) {
		return Uri.encode(url, ":/");
	}
}
