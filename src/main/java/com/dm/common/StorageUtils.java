package com.dm.common;

import com.norvinia.util.FileHelper;

import java.io.File;

public class StorageUtils {
	/**
	 * The key of a book's page index and saved position: the name with its length before the
	 * extension, "book.txt" and 1024 giving "book_1024.txt", as the paginator stores it.
	 */
	public static String getFileKey(String name, long length) {
		return FileHelper.appendSizeToName(name, length);
	}

	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public static boolean makeDirs(String path) {
		return new File(path).mkdirs();
	}
}
