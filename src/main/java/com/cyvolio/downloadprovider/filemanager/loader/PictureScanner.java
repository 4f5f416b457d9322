/*
 * Groups the location's picture rows into one PictureFolder per parent folder, on the loader's
 * worker thread.
 */
package com.cyvolio.downloadprovider.filemanager.loader;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.PictureFolder;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the folders holding pictures at the location, the folder with the newest picture first:
 * a List of PictureFolder.
 */
public class PictureScanner extends FileLoader {

	@Override
	protected Object loadInBackground() {
		// LinkedHashMap keeps first-seen order. Because rows arrive newest first, folders follow
		// the order of their newest picture, and each folder's samples are its newest pictures.
		Map<String, PictureFolder> folders = new LinkedHashMap<String, PictureFolder>();
		for (XLFile file : FileDatabase.getInstance().queryFiles(
				FileCategory.E_PICTURE_CATEGORY.ordinal(), "LASTMODIFY", false, location)) {
			// The key is the parent path without a trailing slash, the same form FileDatabase
			// stores as PARENT.
			PictureFolder folder = folders.get(file.getParentPath());
			if (folder == null) {
				folder = new PictureFolder();
				folders.put(file.getParentPath(), folder);
			}
			folder.addPicture(file);
		}
		return new ArrayList<PictureFolder>(folders.values());
	}
}
