package com.cyvolio.downloadprovider.filemanager.model;

/**
 * One root being scanned: its path, its location (0, 1 or 2) and its scan type (2 phone, 1 U
 * disk).
 */
public class ScanTask {
	public static final int TYPE_UDISK = 1;
	public static final int TYPE_LOCAL = 2;

	public final String path;
	public final int location;
	public final int type;

	public ScanTask(String path, int location) {
		this.path = path;
		this.location = location;
		this.type = location == 0 ? TYPE_LOCAL : TYPE_UDISK;
	}
}
