package com.cyvolio.downloadprovider.filemanager.model;

import java.util.ArrayList;

/**
 * A folder holding pictures: up to four of its newest pictures as samples, and the number of
 * pictures it holds.
 */
public class PictureFolder extends ArrayList<XLFile> {
	public static final int MAX_SAMPLES = 4;

	private int count;

	/** Counts the picture and keeps it as a sample while there is room. */
	public void addPicture(XLFile file) {
		count++;
		if (size() < MAX_SAMPLES) {
			add(file);
		}
	}

	public String getName() {
		if (isEmpty()) {
			return "";
		}
		String folder = get(0).getParentPath();
		return folder.substring(folder.lastIndexOf('/') + 1);
	}

	public int getCount() {
		return count;
	}
}
