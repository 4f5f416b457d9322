/*
 * Holder for one category row: display name, icon resource, file count and the category it stands
 * for.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.FileCategory;

class FileTypeItem {

	int count;
	FileCategory category;
	int iconRes;
	String name;

	public FileTypeItem(String name, int iconRes, int count, FileCategory category) {
		super();
		this.name = name;
		this.iconRes = iconRes;
		this.count = count;
		this.category = category;
		return;
	}
}
