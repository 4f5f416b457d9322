package com.norvinia.util;

import com.norvinia.model.PageInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the text of one page: skips the page's char offset in the given encoding, then reads its
 * char count. A page that runs past the end of the file gives the chars that are there.
 */
public class PageTextReader {
	public static String readText(File file, PageInfo info, String encoding) throws IOException {
		InputStreamReader reader = FileHelper.openReader(file, encoding);
		if (reader == null) {
			throw new IOException("cannot open " + file + " as " + encoding);
		}
		try {
			reader.skip(info.getTotalCharsSkip());
			char[] buffer = new char[info.getCurPageChars()];
			int count = 0;
			while (count < buffer.length) {
				int n = reader.read(buffer, count, buffer.length - count);
				if (n == -1) {
					break;
				}
				count += n;
			}
			return new String(buffer, 0, count);
		} finally {
			reader.close();
		}
	}
}
