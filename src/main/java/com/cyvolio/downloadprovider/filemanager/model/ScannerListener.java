package com.cyvolio.downloadprovider.filemanager.model;

import java.util.List;

/**
 * Scan events from FileScanManager, delivered on the main thread. type is 2 for the phone's
 * storage (location 0) and 1 for the U disk (locations 1 and 2).
 */
public interface ScannerListener {
	void onStart(int type);

	void onScanning(int type);

	/** The last running task of the type has ended; tasksStillRunning are those of other types. */
	void onStop(List<ScanTask> tasksStillRunning, int type);

	void onCancel();

	void onCacheToDB(int type, int count, List<XLFile> files);

	void onNewFile(XLFile file, int type);
}
