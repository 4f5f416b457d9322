package com.cyvolio.downloadprovider.filemanager.model;

/**
 * The total size of one category's files at a location. The category is FileCategory.ordinal().
 */
public class CategoryInfo {
	private final int category;
	private final long size;

	public CategoryInfo(int category, long size) {
		this.category = category;
		this.size = size;
	}

	public int getCategory() {
		return category;
	}

	public long getSize() {
		return size;
	}
}
