package com.norvinia.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form-encodes a string as UTF-8, for values sent as one request parameter.
 */
public class StringUtil {
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
