package com.norvinia.util;

import com.cyvolio.downloadprovider.crypto.HashUtil;

/**
 * The cache file name of a remote file: the MD5 of its URL in hex, the same for the same URL and
 * safe in any file system.
 */
public class PathUtils {
	public static String getCacheName(String url) {
		return HashUtil.hash(url);
	}
}
