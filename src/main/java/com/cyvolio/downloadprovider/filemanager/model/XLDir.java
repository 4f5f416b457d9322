package com.cyvolio.downloadprovider.filemanager.model;

/** A directory entry; a storage root shows its free and total space. */
public class XLDir extends XLFile {

	public boolean isStorageRoot;

	@Override
	public boolean isDirectory() {
		return true;
	}
}
