package com.dm.download;

import com.dm.common.BookReader;
import com.example.textreader.SimpleTextReaderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a book over HTTP GET into localPath. The URL is used as given, so it must already be
 * encoded. When the reader reports that the user left (sendReaderMessage returns false), the
 * partial file is deleted and nothing more is reported.
 */
public class FileDownloader implements BookReader {
	private static final int BUFFER_SIZE = 8192;

	@Override
	public boolean download(SimpleTextReaderActivity activity, String url, String localPath) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		File file = new File(localPath);
		boolean complete = false;
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			if (!activity.sendReaderMessage(0, connection.getContentLength())) {
				return true;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int done = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (!activity.sendReaderMessage(1, done)) {
						return true;
					}
				}
			} finally {
				out.close();
				in.close();
			}
			complete = true;
			activity.sendReaderMessage(2, 0);
			return true;
		} finally {
			connection.disconnect();
			if (!complete) {
				file.delete();
			}
		}
	}
}
