/*
 * FileModelListener that holds its MainActivity and defines no callbacks of its own.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.FileModelListener;

class MainActivityFileListener implements FileModelListener {

	MainActivityFileListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	final MainActivity activity;
}
