/*
 * Sorts a file into a category by the lowercased text after its last dot, testing fixed extension
 * sets in a set order. It also turns a stored ordinal back into a FileCategory. Unknown input on
 * either path falls back to E_OTHER_CATEGORY rather than null or an exception.
 */
package com.cyvolio.downloadprovider.filemanager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Maps a file name, by its extension, or a stored ordinal to a FileCategory. */
public class FileCategoryUtil {

	private static final Set<String> VIDEO = set("mp4", "3gp", "avi", "mkv", "rmvb", "rm", "flv", "wmv",
			"mov", "mpg", "mpeg", "ts", "m4v", "f4v", "webm", "asf");
	private static final Set<String> MUSIC = set("mp3", "wma", "wav", "aac", "flac", "ape", "ogg", "m4a",
			"amr", "mid");
	private static final Set<String> PICTURE = set("jpg", "jpeg", "png", "gif", "bmp", "webp");
	private static final Set<String> BOOK = set("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
			"epub", "umd", "chm");
	private static final Set<String> ZIP = set("zip", "rar", "7z", "tar", "gz");

	private static Set<String> set(String... extensions) {
		return new HashSet<String>(Arrays.asList(extensions));
	}

	/** Never null: an unknown or missing extension gives E_OTHER_CATEGORY. */
	public static FileCategory getCategoryByName(String fileName) {
		if (fileName == null) {
			return FileCategory.E_OTHER_CATEGORY;
		}
		int dot = fileName.lastIndexOf('.');
		// A dot before the last slash belongs to a folder name, so "/a.b/readme" has no extension
		// and gives E_OTHER_CATEGORY.
		if (dot < 0 || dot < fileName.lastIndexOf('/')) {
			return FileCategory.E_OTHER_CATEGORY;
		}
		// Locale.ROOT makes "MP4" lower to "mp4" under any default locale. A name ending in "."
		// gives an empty extension, which matches no set.
		String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
		if (VIDEO.contains(ext)) {
			return FileCategory.E_VIDEO_CATEGORY;
		}
		if (MUSIC.contains(ext)) {
			return FileCategory.E_MUSIC_CATEGORY;
		}
		if (PICTURE.contains(ext)) {
			return FileCategory.E_PICTURE_CATEGORY;
		}
		if (BOOK.contains(ext)) {
			return FileCategory.E_BOOK_CATEGORY;
		}
		if (ZIP.contains(ext)) {
			return FileCategory.E_ZIP_CATEGORY;
		}
		// apk is the only extension that maps to E_SOFTWARE_CATEGORY, and no branch here returns
		// E_APPLICATION_CATEGORY.
		if (ext.equals("apk")) {
			return FileCategory.E_SOFTWARE_CATEGORY;
		}
		return FileCategory.E_OTHER_CATEGORY;
	}

	/** The category of a stored ordinal; out of range gives E_OTHER_CATEGORY. */
	public static FileCategory getCategory(int ordinal) {
		FileCategory[] values = FileCategory.values();
		// With ten constants, a stored 12 or -1 gives E_OTHER_CATEGORY instead of an
		// ArrayIndexOutOfBoundsException from values().
		if (ordinal < 0 || ordinal >= values.length) {
			return FileCategory.E_OTHER_CATEGORY;
		}
		return values[ordinal];
	}
}
