package com.cyvolio.downloadprovider.filemanager;

/**
 * The kind of a file. The ordinal is stored (database CATEGORY column, the PAGER_TYPE extra), so
 * the order stays fixed.
 */
public enum FileCategory {
	E_VIDEO_CATEGORY,
	E_MUSIC_CATEGORY,
	E_PICTURE_CATEGORY,
	E_BOOK_CATEGORY,
	E_ZIP_CATEGORY,
	E_SOFTWARE_CATEGORY,
	E_APPLICATION_CATEGORY,
	E_OTHER_CATEGORY,
	/** A directory; also the "all files" tile. */
	E_XLDIR_CATEGORY,
	/** The "up one level" row of a directory listing. */
	E_XLFILE_UPPER
}
