/*
 * Picks a row's drawable resource id: directories are checked first, then the entry's stored
 * category, else a category derived from its name.
 */
package com.cyvolio.downloadprovider.filemanager;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;

/** The type icon of a list row, by the file's category. */
public class FileIconHelper {

	public static int getIconId(XLFile file) {
		if (file.isDirectory()) {
			return R.drawable.frame_filemanager_all_file;
		}
		// A null category is derived from the name without being stored. Software, application and
		// other categories all fall to the default icon.
		FileCategory category = file.category != null ? file.category
				: FileCategoryUtil.getCategoryByName(file.getName());
		switch (category) {
		case E_VIDEO_CATEGORY:
			return R.drawable.frame_filemanager_video_icon;
		case E_MUSIC_CATEGORY:
			return R.drawable.frame_filemanager_music_icon;
		case E_PICTURE_CATEGORY:
			return R.drawable.filemanager_photo_default;
		case E_BOOK_CATEGORY:
			return R.drawable.frame_filemanager_doc_icon;
		case E_ZIP_CATEGORY:
			return R.drawable.frame_filemanager_zip_icon;
		case E_XLDIR_CATEGORY:
		case E_XLFILE_UPPER:
			return R.drawable.frame_filemanager_all_file;
		default:
			return R.drawable.filemanager_file_default;
		}
	}
}
