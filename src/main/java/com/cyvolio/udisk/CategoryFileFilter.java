/*
 * Filters directory entries by hidden name and by file category.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.FileCategoryUtil;

import java.io.File;
import java.io.FileFilter;

class CategoryFileFilter implements FileFilter {
	private final FileCategory category;

	CategoryFileFilter(FileCategory category) {
		super();
		this.category = category;
	}

	@Override
	public boolean accept(File pathname) {
		// Names starting with a dot are dropped whatever the category.
		if (pathname.getName().startsWith(".")) {
			return false;
		}
		
		// A null category accepts every other entry; otherwise the category is derived from the
		// name alone, not the content.
		if (category != null) {
			return FileCategoryUtil.getCategoryByName(pathname.getName()).equals(category);
		}
		
		return true;
	}
}
