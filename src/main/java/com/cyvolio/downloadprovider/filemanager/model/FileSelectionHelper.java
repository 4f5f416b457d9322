package com.cyvolio.downloadprovider.filemanager.model;

import com.cyvolio.downloadprovider.filemanager.FileCategory;

import java.util.List;

/**
 * Sets the selected flag of listed files. The "up one level" row is never selected.
 */
public class FileSelectionHelper {

	public static void selectAll(List<XLFile> files) {
		for (XLFile file : files) {
			file.selected = file.category != FileCategory.E_XLFILE_UPPER;
		}
	}

	public static void deselectAll(List<XLFile> files) {
		for (XLFile file : files) {
			file.selected = false;
		}
	}

	public static void toggle(XLFile file) {
		file.selected = !file.selected;
	}
}
