package com.cyvolio.downloadprovider.filemanager.model;

import com.cyvolio.downloadprovider.filemanager.FileCategory;

import java.util.List;

/**
 * Prepares a freshly listed folder for the browse or the select mode. A folder not listed yet
 * (no list) has nothing to prepare.
 */
public class FileListUtil {

	/** Browsing keeps no selection. */
	public static void prepareForBrowsing(List<XLFile> files) {
		if (files == null) {
			return;
		}
		FileSelectionHelper.deselectAll(files);
	}

	/** Selecting keeps the selection, but the "up one level" row is never selected. */
	public static void prepareForSelection(List<XLFile> files) {
		if (files == null) {
			return;
		}
		for (XLFile file : files) {
			if (file.category == FileCategory.E_XLFILE_UPPER) {
				file.selected = false;
			}
		}
	}
}
