package com.cyvolio.downloadprovider.filemanager.loader;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads the files of one category directly in a folder at the location, grouped by the calendar
 * day they were modified, newest day first: a List of ArrayList of XLFile.
 */
public class FolderCategoryLoader extends FileLoader {
	private final String folderPath;
	private final FileCategory category;

	public FolderCategoryLoader(String folderPath, FileCategory category) {
		this.folderPath = folderPath;
		this.category = category;
	}

	@Override
	protected Object loadInBackground() {
		List<ArrayList<XLFile>> days = new ArrayList<ArrayList<XLFile>>();
		ArrayList<XLFile> day = null;
		Calendar last = Calendar.getInstance();
		Calendar current = Calendar.getInstance();
		for (XLFile file : FileDatabase.getInstance().getFiles(category.ordinal(), folderPath)) {
			if (file.location != location) {
				continue;
			}
			current.setTimeInMillis(file.modifiedTime);
			if (day == null || current.get(Calendar.YEAR) != last.get(Calendar.YEAR)
					|| current.get(Calendar.DAY_OF_YEAR) != last.get(Calendar.DAY_OF_YEAR)) {
				day = new ArrayList<XLFile>();
				days.add(day);
				last.setTimeInMillis(file.modifiedTime);
			}
			day.add(file);
		}
		return days;
	}
}
