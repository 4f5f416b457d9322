/*
 * Helpers that take a file extension from a URL and compare a local file's length with the length
 * a URL reports.
 */
package com.norvinia.util;

import android.content.Context;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileUtils {
	private Context context;

	public FileUtils(Context context) {
		this.context = context;
	}

	public String getFileExtension(String url) {

		String extension = "";

		// "a.b.txt" gives "txt", and a string with no dot gives "ERROR".
		if (url.contains(".")) {
			String[] parts = url.split("\\.");

			extension = parts[parts.length - 1];
		} else {
			extension = "ERROR";
		}

		return extension;
	}

	public boolean isSameLength(String filePathLocation, String urlLocation) {
		boolean ret = false;
		File file = new File(filePathLocation);
		if (file.exists()) {
			try

			{
				// Reading the content length goes over the network; an unknown length of -1 never
				// matches, and a missing file or any exception gives false.
				URL url = new URL(urlLocation);
				URLConnection ucon = url.openConnection();
				int fileSize = ucon.getContentLength();
				if (ucon instanceof HttpURLConnection)
					((HttpURLConnection) ucon).disconnect();
				long localSize = file.length();
				if (fileSize == localSize)
					ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return ret;
	}

}
