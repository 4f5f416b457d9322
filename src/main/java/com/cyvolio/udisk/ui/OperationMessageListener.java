/*
 * Logs every message. For MSG_FILE_CHANGED with a List payload, it passes that list to the
 * activity to update category counts.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;
import android.util.Log;

import com.cyvolio.downloadprovider.image.StorageListener;

import java.util.List;

class OperationMessageListener implements StorageListener {

	final MainActivity activity;

	OperationMessageListener(MainActivity activity) {

		this.activity = activity;

		return;
	}

	@Override
	public void handleMessage(Message msg) {

		Log.d(this.activity.logTag, "msg.what = " + msg.what);

		if (msg.what == MainActivity.MSG_FILE_CHANGED && msg.obj instanceof List) {
			this.activity.updateCategoryCounts(((List) msg.obj));
		}

		return;
	}
}
