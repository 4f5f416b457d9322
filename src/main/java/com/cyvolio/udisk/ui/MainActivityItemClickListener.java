/*
 * Item-click listener that opens the tab pager for the clicked position in MainActivity, passing
 * the position through unchanged.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.AdapterView;

class MainActivityItemClickListener implements AdapterView.OnItemClickListener {

	MainActivityItemClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	final MainActivity activity;

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {
		activity.openTabsPager(position);
	}
}
