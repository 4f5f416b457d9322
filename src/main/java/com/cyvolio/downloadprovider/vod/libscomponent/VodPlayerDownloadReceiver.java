/*
 * Reacts to download broadcasts, but only when the broadcast id is non-zero and equals the id
 * LibsDownloadHelper saved. It re-reads that download's status. On success it shows a toast,
 * resets the saved id to 0 and, if the archive exists at getLibZipPath, starts
 * VodPlayerInstallLibService. On failure it shows an error toast and deletes the download and its
 * saved id. Paused, pending and running states are only logged.
 */
package com.cyvolio.downloadprovider.vod.libscomponent;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DeviceUtils;
import com.cyvolio.udisk.R;

import java.io.File;

public class VodPlayerDownloadReceiver extends BroadcastReceiver {
	
	private static final String TAG = VodPlayerDownloadReceiver.class.getName();

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		AppLog.debug(TAG, "VodPlayerDownloadReceiver onReceive, id : " + id);
		long downloadId = LibsDownloadHelper.getDownloadId(context);
		// 0 is the default both from getLongExtra and from getDownloadId, so requiring a non-zero
		// match skips unrelated downloads and broadcasts that carry no id.
		if (id != 0 && id == downloadId) {
			// The status is queried by the stored id, which equals id at this point.
			int status = LibsDownloadHelper.queryDownloadStatus(context);
			AppLog.debug(TAG, "VodPlayerDownloadReceiver onReceive, status : " + status);
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				AppLog.info(TAG, "STATUS_PAUSED");
				break;
			case DownloadManager.STATUS_PENDING:
				AppLog.info(TAG, "STATUS_PENDING");
				break;
			case DownloadManager.STATUS_RUNNING:
				AppLog.info(TAG, "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				AppLog.info(TAG, "STATUS_SUCCESSFUL");
				Toast.makeText(context, R.string.vod_lib_download_finish, Toast.LENGTH_SHORT).show();
				if (id != 0) {
					// Resetting the id to 0 makes any repeat broadcast for this id fail the check
					// above, so installation starts once.
					LibsDownloadHelper.saveDownloadId(context, 0);
				}
				AppLog.info(TAG, "libs download finished , id : " + id);
				String path = LibsDownloadHelper.getLibZipPath();
				DeviceUtils.isSdkAtLeast(11);
				AppLog.info(TAG, "zip lib path: " + path);
				if(new File(path).exists()) {
					AppLog.info(TAG, "lib zip file found");
					VodPlayerInstallLibService.startInstall(context, path);
				} else {
					AppLog.error(TAG, "lib zip not found");
				}
				break;
			case DownloadManager.STATUS_FAILED:
				AppLog.info(TAG, "STATUS_FAILED");
				Toast.makeText(context, R.string.vod_lib_download_error, Toast.LENGTH_SHORT).show();
				if (id != 0) {
					LibsDownloadHelper.deleteDownload(id, context);
				}
				break;
			default:
				AppLog.error(TAG, "DownloadStatus not handle");
				break;
			}
		}
	}

}
