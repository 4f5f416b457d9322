package com.cyvolio.downloadprovider.filemanager.model;

import java.util.List;

/**
 * Told on the main thread when the file index changes. eventId is one of FileModel's EVENT_
 * values; list holds the files concerned, or null after a scan.
 */
public abstract class FileListCallback {
	public abstract void onListChanged(List<XLFile> list, int eventId);
}
