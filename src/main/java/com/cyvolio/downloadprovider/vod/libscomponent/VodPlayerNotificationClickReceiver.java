/*
 * Handles clicks on DownloadManager notifications. When a clicked id equals the saved library
 * download id, it removes that download, clears the saved id and shows a toast. Other ids are
 * ignored.
 */
package com.cyvolio.downloadprovider.vod.libscomponent;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.R;

@SuppressLint("InlinedApi")
public class VodPlayerNotificationClickReceiver extends BroadcastReceiver {

	private static final String TAG = VodPlayerNotificationClickReceiver.class.getName();

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
		AppLog.info(TAG, "VodPlayerNotificationClickReceiver, ids : " + ids);
		long libsDownloadId = LibsDownloadHelper.getDownloadId(context);
		AppLog.info(TAG, "libsDownloadId : " + libsDownloadId);
		if (ids != null) {
			for(long id : ids) {
				if(id == libsDownloadId) {
					AppLog.info(TAG, "libs download notification clicked");
					LibsDownloadHelper.deleteDownload(id, context);
					Toast.makeText(context, R.string.vod_lib_download_delete, Toast.LENGTH_SHORT).show();
					// Only one id is stored, so the scan stops after the first match.
					break;
				}
			}
		}
	}

}
