package com.cyvolio.downloadprovider.filemanager.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.FileCategoryUtil;
import com.cyvolio.udisk.BrothersApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file index: one row per regular file of a known category, keyed by (PATH, LOCATION).
 * CATEGORY is FileCategory.ordinal(); LASTMODIFY is in ms; LOCATION is 0 phone, 1 U disk over
 * Wi-Fi, 2 U disk on USB. PARENT is XLFile.getParentPath(), the folder key.
 */
public class FileDatabase extends SQLiteOpenHelper {

	private static final String TABLE = "files";
	private static final String[] COLUMNS = { "PATH", "SIZE", "LASTMODIFY", "CATEGORY", "LOCATION" };
	private static FileDatabase instance;

	public static synchronized FileDatabase getInstance() {
		if (instance == null) {
			instance = new FileDatabase(BrothersApplication.application);
		}
		return instance;
	}

	private FileDatabase(Context context) {
		super(context, "filemanager.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, PATH TEXT NOT NULL,"
				+ " PARENT TEXT, NAME TEXT, CATEGORY INTEGER, SIZE INTEGER, LASTMODIFY INTEGER,"
				+ " LOCATION INTEGER, UNIQUE(PATH, LOCATION) ON CONFLICT REPLACE)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS files");
		onCreate(db);
	}

	/**
	 * Directories and files of no known category get no row. A missing category is taken from the
	 * name, a missing size or time of a local file from the file itself.
	 */
	public void addFiles(List<XLFile> files) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			insert(db, files);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		FileModel.getInstance().notifyListChanged(files, FileModel.EVENT_ADDED);
	}

	/** Replaces every row under root at the location by the given files (one finished scan). */
	public void replaceFiles(String root, int location, List<XLFile> files) {
		String dir = root.endsWith("/") ? root : root + "/";
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE, "LOCATION=? AND substr(PATH, 1, ?)=?",
					new String[] { String.valueOf(location), String.valueOf(dir.length()), dir });
			insert(db, files);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void insert(SQLiteDatabase db, List<XLFile> files) {
		for (XLFile file : files) {
			if (file.category == null) {
				file.category = FileCategoryUtil.getCategoryByName(file.getName());
			}
			if (file.isDirectory() || file.category == FileCategory.E_XLDIR_CATEGORY
					|| file.category == FileCategory.E_OTHER_CATEGORY
					|| file.category == FileCategory.E_XLFILE_UPPER) {
				continue;
			}
			if (file.location != 1 && (file.size == 0 || file.modifiedTime == 0)) {
				File f = new File(file.path);
				file.size = f.length();
				file.modifiedTime = f.lastModified();
			}
			ContentValues values = new ContentValues();
			values.put("PATH", file.path);
			values.put("PARENT", file.getParentPath());
			values.put("NAME", file.getName());
			values.put("CATEGORY", file.category.ordinal());
			values.put("SIZE", file.size);
			values.put("LASTMODIFY", file.modifiedTime);
			values.put("LOCATION", file.location);
			db.insert(TABLE, null, values);
		}
	}

	/** A directory also takes every row below it. False when the database refused. */
	public boolean deleteRecords(List<XLFile> files) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (XLFile file : files) {
				String location = String.valueOf(file.location);
				db.delete(TABLE, "PATH=? AND LOCATION=?", new String[] { file.path, location });
				if (file.isDirectory() || file.category == FileCategory.E_XLDIR_CATEGORY) {
					String dir = file.path.endsWith("/") ? file.path : file.path + "/";
					db.delete(TABLE, "LOCATION=? AND substr(PATH, 1, ?)=?",
							new String[] { location, String.valueOf(dir.length()), dir });
				}
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			return false;
		} finally {
			db.endTransaction();
		}
		FileModel.getInstance().notifyListChanged(files, FileModel.EVENT_DELETED);
		return true;
	}

	public boolean deleteRecord(XLFile file) {
		List<XLFile> files = new ArrayList<XLFile>();
		files.add(file);
		return deleteRecords(files);
	}

	/** Total size per category at the location. */
	public List<CategoryInfo> queryByCategory(int location) {
		List<CategoryInfo> ret = new ArrayList<CategoryInfo>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT CATEGORY, SUM(SIZE) FROM files WHERE LOCATION=? GROUP BY CATEGORY",
				new String[] { String.valueOf(location) });
		try {
			while (c.moveToNext()) {
				ret.add(new CategoryInfo(c.getInt(0), c.getLong(1)));
			}
		} finally {
			c.close();
		}
		return ret;
	}

	/** Number of files per category at the location. */
	public List<FileCategoryInfo> queryCounts(int location) {
		List<FileCategoryInfo> ret = new ArrayList<FileCategoryInfo>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT CATEGORY, COUNT(*) FROM files WHERE LOCATION=? GROUP BY CATEGORY",
				new String[] { String.valueOf(location) });
		try {
			while (c.moveToNext()) {
				FileCategoryInfo info = new FileCategoryInfo();
				info.category = FileCategoryUtil.getCategory(c.getInt(0));
				info.count = c.getInt(1);
				ret.add(info);
			}
		} finally {
			c.close();
		}
		return ret;
	}

	/** orderBy is one of the columns LASTMODIFY, NAME and SIZE; anything else sorts by LASTMODIFY. */
	public List<XLFile> queryFiles(int category, String orderBy, boolean ascending, int location) {
		if (!"NAME".equals(orderBy) && !"SIZE".equals(orderBy)) {
			orderBy = "LASTMODIFY";
		}
		return query("CATEGORY=? AND LOCATION=?",
				new String[] { String.valueOf(category), String.valueOf(location) },
				orderBy + (ascending ? " ASC" : " DESC"));
	}

	/** The files of the category directly in the folder, newest first. */
	public List<XLFile> getFiles(int category, String folderPath) {
		return query("CATEGORY=? AND PARENT=?", new String[] { String.valueOf(category), folderPath },
				"LASTMODIFY DESC");
	}

	public long getFileSize(int category, String folderPath) {
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT SUM(SIZE) FROM files WHERE CATEGORY=? AND PARENT=?",
				new String[] { String.valueOf(category), folderPath });
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/** Drops the rows whose path starts with the prefix, at any location. */
	public void clear(String pathPrefix) {
		getWritableDatabase().delete(TABLE, "substr(PATH, 1, ?)=?",
				new String[] { String.valueOf(pathPrefix.length()), pathPrefix });
	}

	public void clearLocation(int location) {
		getWritableDatabase().delete(TABLE, "LOCATION=?", new String[] { String.valueOf(location) });
	}

	private List<XLFile> query(String selection, String[] args, String orderBy) {
		List<XLFile> ret = new ArrayList<XLFile>();
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				XLFile file = new XLFile();
				file.path = c.getString(0);
				file.size = c.getLong(1);
				file.modifiedTime = c.getLong(2);
				file.category = FileCategoryUtil.getCategory(c.getInt(3));
				file.location = c.getInt(4);
				ret.add(file);
			}
		} finally {
			c.close();
		}
		return ret;
	}
}
