package com.cyvolio.downloadprovider.vod.libscomponent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.cyvolio.downloadprovider.config.PlayerLibConfig;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.mediaplayer.MediaPlayerProxy;
import com.cyvolio.udisk.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Started service that installs a downloaded player library archive, doing all its work inside
 * onStartCommand on the main thread. It checks the archive's MD5 against the expected checksum for
 * the device CPU ABI. It then unpacks the archive beside itself, copies every unpacked file into
 * the app's private files directory and records the library version. Whatever happens, it reports
 * the outcome in a local broadcast, deletes the archive and stops itself.
 */
public class VodPlayerInstallLibService extends Service {
	
	private static final String TAG = VodPlayerInstallLibService.class.getName();
	private Binder binder = null;

	/**
	 * The archive path travels in the "extraString_libpath" extra, which onStartCommand reads
	 * back.
	 */
	public static void startInstall(Context ctx, String path) {
		Intent intent = new Intent(ctx, VodPlayerInstallLibService.class);
		intent.putExtra("extraString_libpath", path);
		ctx.startService(intent);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		AppLog.info(TAG, "onBind");
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		AppLog.info(TAG, "onCreate");
		super.onCreate();
		
	}

	@Override
	public void onDestroy() {
		AppLog.info(TAG, "onDestroy");
		super.onDestroy();
		
	}

	@Override
	public void onLowMemory() {
		AppLog.info(TAG, "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.info(TAG, "onStartCommand");
		String zipFilePath = intent.getStringExtra("extraString_libpath");
		AppLog.info(TAG, "zip lib path: " + zipFilePath);
		File zipFile = new File(zipFilePath);
		
		boolean playerInstallResult = false;
		if(zipFile.exists())
		{
			long fileSize = zipFile.length();
			String md5 = LibsDownloadHelper.computeMd5(zipFile);
			AppLog.info(TAG, "zip lib found");
			AppLog.info(TAG, "zip lib length : " + fileSize);
			AppLog.info(TAG, "zip lib md5 : " + md5);
			boolean md5Ok = false;
			// The x86 checksum is used only when the reported ABI equals CPU_ABI_X86; every other
			// ABI uses the general one. equalsIgnoreCase tolerates case differences from
			// computeMd5's lowercase hex, and a null md5 simply fails the match.
			String rightmd5 = MediaPlayerProxy.getCpuABI().equals(MediaPlayerProxy.CPU_ABI_X86) ? PlayerLibConfig.getX86LibMd5() : PlayerLibConfig.getLibMd5();
			if (rightmd5.equalsIgnoreCase(md5)) {
				md5Ok = true;
			}
			
			if (md5Ok) {
				AppLog.info(TAG, "md5 ok");
				// Unpacks into the archive's own directory; ZipUtils rejects entries that would
				// resolve outside it.
				String targetDirPath = zipFile.getParent();
				try {
					ArrayList<File> unZipFiles = ZipUtils.unzip(zipFile, targetDirPath);
					AppLog.info(TAG, "unZipFile finished, so file num : " + unZipFiles.size());
					
					String zipLibsDir = LibsDownloadHelper.getInnerLibDir(this);
					AppLog.info(TAG, "libs inner storage file forder : " + zipLibsDir);
					AppLog.info(TAG, "start copy files : ");
					// The flag starts false, so an archive with no regular files counts as a
					// failed install.
					boolean copyAllFilesSuccess = false;
					for (File unzipFile : unZipFiles) {
						File destFile = new File(zipLibsDir, unzipFile.getName());
						copyAllFilesSuccess = LibsDownloadHelper.copyFile(unzipFile, destFile);
						// Stops at the first failed copy. Files copied earlier stay in place, and
						// the result remains false.
						if (!copyAllFilesSuccess) {
							AppLog.error(TAG, "copy lib to inner storage error : " + unzipFile.getAbsolutePath());
							break;
						}
						AppLog.info(TAG, "copy from : " + unzipFile.getAbsolutePath() + "  to : " + destFile.getAbsolutePath());
					}
					if(copyAllFilesSuccess) {
						playerInstallResult = true;
						AppLog.info(TAG, "congratulations, libs ready");
						// Records a fixed version string, readable later through getLibVersion.
						LibsDownloadHelper.saveLibVersion(this, "2.1.3.15");
						Toast.makeText(this, R.string.vod_lib_download_install_ok, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					AppLog.error(TAG, "onStartCommand exception");
					e.printStackTrace();
				}
			}
		} else {
			AppLog.error(TAG, "lib not found");
		}
		// Listeners for this action read extraBoolean_PlayerResult; a failure toast accompanies
		// false.
		Intent broadcast = new Intent("action_xl_downlaod_playerlib");
		if (!playerInstallResult) {
			Toast.makeText(VodPlayerInstallLibService.this, R.string.vod_lib_download_install_failed, Toast.LENGTH_SHORT).show();
			broadcast.putExtra("extraBoolean_PlayerResult", false);
		} else {
			broadcast.putExtra("extraBoolean_PlayerResult", true);
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
		
		// The archive is deleted on every path, including a checksum mismatch, so a retry needs a
		// fresh download.
		if (zipFile.exists()) {
			zipFile.delete();
			AppLog.info(TAG, "zip lib file deleted!");
		}
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppLog.info(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

}
