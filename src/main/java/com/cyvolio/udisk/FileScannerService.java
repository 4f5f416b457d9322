/*
 * Started service that asks FileScanManager to scan explicit paths, local storage or the USB
 * drive, as the intent extras request. When a scan is started, a ScanCompleteListener is attached,
 * and onDestroy detaches it. When nothing is requested, the service stops itself at once.
 */
package com.cyvolio.udisk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvolio.downloadprovider.filemanager.model.ScannerListener;
import com.cyvolio.downloadprovider.filemanager.model.FileScanManager;
import com.cyvolio.downloadprovider.image.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class FileScannerService extends Service
{
	public static String EXTRA_PATHS = "FileScannerService.Paths";
	public static String EXTRA_SCAN_UDISK = "FileScannerService.ScanUdisk";
	public static String EXTRA_SCAN_LOCAL = "FileScannerService.ScanLocal";


	private ScannerListener scanListener;

	private void startScan(List<String> paths, boolean scanUdisk)
	{
		boolean needScan = false;

		FileScanManager scanner = FileScanManager.getInstance();

		if (paths != null)
		{
			needScan = true;
			scanner.scanPaths(paths, true, true);
		}
		// The USB drive is scanned only when the configured mode is nonzero.
		if (scanUdisk && UDiskConfig.getInstance().getMode() != 0)
		{
			needScan = true;
			scanner.scanUdisk(true, true);
		}

		// Stops right away when neither scan was started, so that an empty request does not leave
		// the service running.
		if (needScan)
		{
			scanListener = new ScanCompleteListener(this);
			scanner.addListener(scanListener);
		} else
		{
			stopSelf();
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (scanListener != null)
		{
			FileScanManager.getInstance().removeListener(scanListener);
			scanListener = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String[] extraPaths = intent.getStringArrayExtra(EXTRA_PATHS);
		boolean scanUdisk = intent.getBooleanExtra(EXTRA_SCAN_UDISK, false);
		boolean scanLocal = intent.getBooleanExtra(EXTRA_SCAN_LOCAL, false);

		List<String> paths = null;
		// Explicit paths take priority. Local storage paths, filtered by FileFilter2, are used
		// only when scanLocal is set and no paths were given.
		if (scanLocal && extraPaths == null)
		{
			paths = StoragePaths.getPaths(new FileFilter2(this));
		} else if (extraPaths != null)
		{
			paths = new ArrayList<String>();
			for (String path : extraPaths)
			{
				paths.add(path);
			}
		}

		startScan(paths, scanUdisk);

		return START_NOT_STICKY;
	}
}
