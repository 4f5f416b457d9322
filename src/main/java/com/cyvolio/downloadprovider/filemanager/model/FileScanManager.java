package com.cyvolio.downloadprovider.filemanager.model;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UDiskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Walks the phone's volumes (location 0), the USB disk folder (location 2) or the WebDAV share
 * (location 1), one worker thread per root, and stores the files of known categories in
 * FileDatabase. Listeners hear of it on the main thread. A local scan whose roots all listed
 * records its end time as last_scan_ok_time.
 */
public class FileScanManager {
	private static final String TAG = "FileScanManager";
	private static final int EVENT_START = 0;
	private static final int EVENT_SCANNING = 1;
	private static final int EVENT_CACHED = 2;
	private static final int EVENT_STOP = 3;
	private static FileScanManager instance;

	private final List<ScannerListener> listeners = new CopyOnWriteArrayList<ScannerListener>();
	private final List<ScanTask> tasks = new ArrayList<ScanTask>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean localScanning;
	private volatile boolean udiskScanning;
	private boolean localFailed;

	public static synchronized FileScanManager getInstance() {
		if (instance == null) {
			instance = new FileScanManager();
		}
		return instance;
	}

	public void addListener(ScannerListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ScannerListener listener) {
		listeners.remove(listener);
	}

	public boolean isLocalScanning() {
		return localScanning;
	}

	public boolean isUDiskScanning() {
		return udiskScanning;
	}

	public void scanPaths(List<String> roots, boolean recursive, boolean saveToDb) {
		for (String root : roots) {
			start(new ScanTask(root, 0), recursive, saveToDb);
		}
	}

	/** Mode 1 walks the USB disk's folder, mode 2 the WebDAV share; mode 0 has no disk. */
	public void scanUdisk(boolean recursive, boolean saveToDb) {
		UDiskConfig config = UDiskConfig.getInstance();
		if (config.getMode() == 1 && config.getStoragePath() != null) {
			start(new ScanTask(config.getStoragePath(), 2), recursive, saveToDb);
		} else if (config.getMode() == 2) {
			start(new ScanTask(config.getRemoteRoot(), 1), recursive, saveToDb);
		}
	}

	/** A root that is already being scanned at the same location is not started again. */
	private void start(final ScanTask task, final boolean recursive, final boolean saveToDb) {
		synchronized (tasks) {
			for (ScanTask running : tasks) {
				if (running.location == task.location && running.path.equals(task.path)) {
					return;
				}
			}
			if (!hasType(task.type)) {
				if (task.type == ScanTask.TYPE_LOCAL) {
					localScanning = true;
					localFailed = false;
				} else {
					udiskScanning = true;
				}
				post(task.type, EVENT_START, null);
			}
			tasks.add(task);
		}
		new Thread("FileScanManager") {
			@Override
			public void run() {
				scan(task, recursive, saveToDb);
			}
		}.start();
	}

	private boolean hasType(int type) {
		for (ScanTask running : tasks) {
			if (running.type == type) {
				return true;
			}
		}
		return false;
	}

	private void scan(ScanTask task, boolean recursive, boolean saveToDb) {
		AppLog.debug(TAG, "scan " + task.path + " location " + task.location);
		post(task.type, EVENT_SCANNING, null);
		List<XLFile> found = new ArrayList<XLFile>();
		boolean ok = walk(task, task.path, recursive, found);
		if (ok && saveToDb) {
			FileDatabase.getInstance().replaceFiles(task.path, task.location, found);
			post(task.type, EVENT_CACHED, found);
		}
		List<ScanTask> remaining;
		synchronized (tasks) {
			tasks.remove(task);
			if (task.type == ScanTask.TYPE_LOCAL) {
				localFailed |= !ok;
			}
			if (hasType(task.type)) {
				return;
			}
			if (task.type == ScanTask.TYPE_LOCAL) {
				if (!localFailed) {
					UDiskConfig.getInstance().putLong("last_scan_ok_time", System.currentTimeMillis());
				}
				localScanning = false;
			} else {
				udiskScanning = false;
			}
			remaining = new ArrayList<ScanTask>(tasks);
		}
		post(task.type, EVENT_STOP, remaining);
		FileModel.getInstance().notifyListChanged(null, FileModel.EVENT_SCANNED);
	}

	/** False when the folder could not be listed. Names starting with "." are skipped. */
	private boolean walk(ScanTask task, String folder, boolean recursive, List<XLFile> found) {
		List<XLFile> children = task.location == 1 ? UDiskManager.listWifiFiles(folder, false)
				: UDiskManager.listLocalFiles(folder, true);
		if (children == null) {
			return false;
		}
		for (XLFile file : children) {
			if (file.getName().startsWith(".")) {
				continue;
			}
			file.location = task.location;
			if (file.isDirectory()) {
				// A share folder that fails to list fails the scan, so its cached files are kept; a
				// local folder removed while the scan runs is only skipped.
				if (recursive && !walk(task, file.getPath(), true, found) && task.location == 1) {
					return false;
				}
			} else if (file.category != FileCategory.E_OTHER_CATEGORY) {
				found.add(file);
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void post(final int type, final int event, final Object data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ScannerListener listener : listeners) {
					switch (event) {
					case EVENT_START:
						listener.onStart(type);
						break;
					case EVENT_SCANNING:
						listener.onScanning(type);
						break;
					case EVENT_CACHED:
						List<XLFile> files = (List<XLFile>) data;
						listener.onCacheToDB(type, files.size(), files);
						break;
					default:
						listener.onStop((List<ScanTask>) data, type);
					}
				}
			}
		});
	}
}
