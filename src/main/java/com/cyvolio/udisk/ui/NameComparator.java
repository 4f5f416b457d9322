/*
 * Sort order for the archive file list: directories come before files, and items of the same kind
 * are compared by name in ascending order.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.SortType;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.Comparator;

class NameComparator implements Comparator {
	final ZipExplorer owner;

	NameComparator(ZipExplorer zipExplorer) {
		owner = zipExplorer;
	}

	public int compareFiles(XLFile first, XLFile second) {

		int result = 0;

		// A directory sorts before a file, and a file sorts after a directory, whatever their
		// names are.
		if (first.isDirectory() && (!second.isDirectory())) {
			result = -1;
		} else if ((!first.isDirectory()) && second.isDirectory()) {
			result = 1;
		} else {

			// Swaps the shared static sortType to name-ascending for this one comparison and then
			// restores it, so other code keeps its chosen order.
			SortType makeOrder = XLFile.sortType;
			XLFile.sortType = SortType.SORT_BY_NAME_ASC;

			result = first.compareWith(second);
			XLFile.sortType = makeOrder;
		}

		return result;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareFiles((XLFile) first, (XLFile) second);
	}
}
