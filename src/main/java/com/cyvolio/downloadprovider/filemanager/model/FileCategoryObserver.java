/*
 * Keeps one static list of FileModelListener holders; nothing in this class calls them.
 */
package com.cyvolio.downloadprovider.filemanager.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered FileModelListeners.
 */
public class FileCategoryObserver {
	/**
	 * A listener added twice is held twice until it is removed twice.
	 */
	private static final List<FileModelListener> listeners = new CopyOnWriteArrayList<FileModelListener>();

	public static void addListener(FileModelListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(FileModelListener listener) {
		listeners.remove(listener);
	}
}
