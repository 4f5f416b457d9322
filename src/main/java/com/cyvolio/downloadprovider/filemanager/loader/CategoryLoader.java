package com.cyvolio.downloadprovider.filemanager.loader;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;

/**
 * Loads the files of one category at the location, newest first, as a List of XLFile.
 */
public class CategoryLoader extends FileLoader {
	private final FileCategory category;

	public CategoryLoader(FileCategory category) {
		this.category = category;
	}

	@Override
	protected Object loadInBackground() {
		return FileDatabase.getInstance().queryFiles(category.ordinal(), "LASTMODIFY", false, location);
	}
}
