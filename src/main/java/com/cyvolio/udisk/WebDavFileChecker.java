/*
 * Checks whether a child exists on the WebDAV server under WEB_ROOT, using a Sardine client.
 */
package com.cyvolio.udisk;

import com.github.sardine.SardineFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class WebDavFileChecker implements PathMatcher {
	@Override
	public boolean matches(String directoryPath, String childName) {
		try {
			// WEB_ROOT is prefixed to the joined path and the whole is URL-encoded; any encoding
			// or I/O error counts as not existing.
			String url = com.norvinia.util.UrlUtil
					.encode(UDiskManager.WEB_ROOT
							+ UdiskUtils.joinPathRaw(
									directoryPath, childName));
			return SardineFactory.begin().exists(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
