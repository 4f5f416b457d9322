package com.cyvolio.downloadprovider.filemanager.model;

import com.cyvolio.downloadprovider.filemanager.FileCategory;

/**
 * The number of files of one category at a location.
 */
public class FileCategoryInfo {
	public FileCategory category;
	public int count;
}
