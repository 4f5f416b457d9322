package com.dm.xunlei.udisk.ImageReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Closes the viewer when the disk is detached, if it was opened with exit_when_detached.
 */
class UdiskDetachReceiver extends BroadcastReceiver {
	final ImagePagerActivity activity;

	UdiskDetachReceiver(ImagePagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.exitWhenDetached) {
			Toast.makeText(activity, StringIds.dm_lib_image_udisk_detached, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
