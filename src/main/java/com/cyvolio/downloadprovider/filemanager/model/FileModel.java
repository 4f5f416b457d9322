package com.cyvolio.downloadprovider.filemanager.model;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.udisk.BrothersApplication;
import com.cyvolio.udisk.FileScannerService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The file index as the home screen sees it: counts per category, rescans, and change events
 * delivered to FileListCallbacks on the main thread.
 */
public class FileModel {
	public static final int EVENT_ADDED = 1;
	public static final int EVENT_DELETED = 2;
	public static final int EVENT_SCANNED = 3;
	private static FileModel instance;

	private final List<FileListCallback> listeners = new CopyOnWriteArrayList<FileListCallback>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized FileModel getInstance() {
		if (instance == null) {
			instance = new FileModel();
		}
		return instance;
	}

	public void addListener(FileListCallback listener) {
		listeners.add(listener);
	}

	public void removeListener(FileListCallback listener) {
		listeners.remove(listener);
	}

	/** Forgets the U disk's rows; a new disk or mount mode is scanned afresh. */
	public void clear() {
		FileDatabase.getInstance().clearLocation(1);
		FileDatabase.getInstance().clearLocation(2);
	}

	/** Starts FileScannerService for the phone's volumes and/or the U disk. */
	public void scan(boolean local, boolean udisk) {
		Intent service = new Intent(BrothersApplication.application, FileScannerService.class);
		service.putExtra(FileScannerService.EXTRA_SCAN_LOCAL, local);
		service.putExtra(FileScannerService.EXTRA_SCAN_UDISK, udisk);
		BrothersApplication.application.startService(service);
	}

	/** The number of files of each category at the location. */
	public List<FileCategoryInfo> loadFiles(int location) {
		return FileDatabase.getInstance().queryCounts(location);
	}

	public void notifyListChanged(final List<XLFile> list, final int eventId) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (FileListCallback listener : listeners) {
					listener.onListChanged(list, eventId);
				}
			}
		});
	}
}
