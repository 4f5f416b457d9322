package com.cyvolio.downloadprovider.filemanager.model;

/**
 * A holder registered with FileCategoryObserver; it has no callbacks.
 */
public interface FileModelListener {
}
