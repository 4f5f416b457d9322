/*
 * Background thread that sums a file list's sizes through UDiskManager. It posts the total as a
 * Long under code MainTabsPager.appMode, which OperationMessageHandler routes to
 * updateSelectedTotal.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;

import com.cyvolio.udisk.UDiskManager;

import java.util.List;

class FileSizeThread extends Thread {

	private final List files;

	final MainTabsPager pager;

	FileSizeThread(MainTabsPager pager, List files) {
		super();

		this.pager = pager;

		this.files = files;

		return;
	}

	@Override
	public void run() {

		long total = UDiskManager.getTotalSize(this.files);

		Message msg = this.pager.connectionListener.obtainMessage(MainTabsPager.appMode, 0, 0, Long.valueOf(total));

		msg.sendToTarget();

		return;
	}
}
