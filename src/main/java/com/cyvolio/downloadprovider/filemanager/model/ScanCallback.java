package com.cyvolio.downloadprovider.filemanager.model;

import java.util.List;

/**
 * A ScannerListener that ignores every event; subclasses override the ones they need.
 */
public abstract class ScanCallback implements ScannerListener {
	@Override
	public void onStart(int type) {
	}

	@Override
	public void onScanning(int type) {
	}

	@Override
	public void onStop(List<ScanTask> tasksStillRunning, int type) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onCacheToDB(int type, int count, List<XLFile> files) {
	}

	@Override
	public void onNewFile(XLFile file, int type) {
	}
}
