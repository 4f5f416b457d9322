/*
 * Passes each StorageInfo it receives straight to the pager's updateSpaceInfo.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.StorageInfoListener;

class TaskSelectListener implements StorageInfoListener {

	final MainTabsPager pager;

	TaskSelectListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onStorageInfo(StorageInfo info) {

		this.pager.updateSpaceInfo(info);

		return;
	}
}
