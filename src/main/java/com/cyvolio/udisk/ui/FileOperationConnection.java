/*
 * Ties the pager to the file operation service. On connect it stores the service taken from the
 * local binder and gives it the pager's message listener. On disconnect it clears that reference.
 */
package com.cyvolio.udisk.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.cyvolio.udisk.LocalBinder;

class FileOperationConnection implements ServiceConnection {

	final MainTabsPager pager;

	FileOperationConnection(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {

		Log.d(MainTabsPager.TAG, "file operation service connected!");

		// The cast only succeeds when the binder is the service's LocalBinder, which means the
		// service runs in the same process.
		this.pager.fileService = ((LocalBinder) binder).getService();
		this.pager.fileService.setHandler(this.pager.connectionListener);

		return;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

		Log.d(MainTabsPager.TAG, "file operation service disconnected!");

		// From here on, pager.fileService reads as null until the next connect.
		this.pager.fileService = null;

		return;
	}
}
