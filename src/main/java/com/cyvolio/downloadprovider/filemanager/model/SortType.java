package com.cyvolio.downloadprovider.filemanager.model;

/** The order XLFile.compareWith applies. */
public enum SortType {
	SORT_BY_NAME_ASC
}
