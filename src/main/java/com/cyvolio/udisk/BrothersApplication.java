/*
 * Starts the app process. It installs a crash callback, publishes the application through static
 * fields and starts the USB-drive monitor. In every process except the one named for UsbService,
 * it also configures image loading, prepares the default folders and starts UsbService if that
 * process is not running. Static helpers let other code kill the current process and run an update
 * check from an activity.
 */
package com.cyvolio.udisk;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.crash.CrashHandler;
import com.cyvolio.downloadprovider.update.UpdateManager;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DeviceUtils;
import com.cyvolio.downloadprovider.image.NetworkUtil;
import com.cyvolio.downloadprovider.widget.XLToast;
import com.cyvolio.downloadprovider.widget.XLToastType;

public class BrothersApplication extends Application 
{ 

	/**
	 * Holds the last update checker started by startLoading, so that the next call can release it
	 * before replacing it.
	 */
	private static UpdateManager currentLoader;
	private static BrothersApplication instance = null;
	public static BrothersApplication getInstance() 
	{
		return instance;
	}
	
	public static Application application;
	private void initCrashReporter()
	{
		CrashHandler.getInstance().init(this, new CrashReporter(this), true);
		AppLog.setLevel(3);
	}
	
	/**
	 * This must run before UdiskMonitor.startMonitor in onCreate, which is passed the static
	 * application field set here; in the reverse order it would get null.
	 */
	private void initAppState()
	{
		instance = this;
		application = this;
		UDiskConfig.getInstance().setContext(this);
		DeviceUtils.initialize(this);
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		// Crash reporting is installed first, so that failures in the later start-up steps reach
		// CrashReporter.
		initCrashReporter();
		initAppState();
		UdiskMonitor.getInstance().startMonitor(application);
		String procName = DeviceUtils.getCurrentProcessName(this);
		AppLog.error("BrothersApplication", "onCreate processName is:" + procName);
		// Everything below is skipped inside the process named for UsbService, which only needs
		// the monitor and the shared state set up above.
		if (!procName.equals("com.cyvolio.udisk.UsbService"))
		{
			initImageLoader(getApplicationContext());
			UDiskManager.getInstance().createDefaultFolders();
			UDiskManager.getInstance().initFolders();
			// This checks whether that process is already running, so that only a missing service
			// process leads to a startService call.
			boolean serviceRunning = DeviceUtils.isOtherProcessRunning(this, "com.cyvolio.udisk.UsbService");
			if (!serviceRunning)
			{
				AppLog.error("BrothersApplication", "startService");
				startService(new Intent(getApplicationContext(),UsbService.class));
			}
		}
	}
	static public void initImageLoader(Context context) 
	{
		// Cached bitmaps in memory are limited to 224 by 224 pixels and the disk cache to 50 MB
		// (52,428,800 bytes). Loader threads run at priority 3 (5 minus 2), cache files get
		// MD5-derived names, and under LIFO order the newest queued request is served first.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(224, 224)
				.diskCacheSize(50 * 1024 * 1024)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
		// A second image-reader module is given its own loader setup with the same context.
		com.dm.xunlei.udisk.ImageReader.ImageReaderApp.initImageLoader(context);
	}
	static public void exitProcess()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onTerminate() 
	{
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancelAll();
		super.onTerminate();
	}
	/**
	 * Needs a connected network. Without one, only an alarm toast is shown.
	 */
	public static void startLoading(Activity context)
	{
		if (NetworkUtil.isNetworkConnected(context)) {
			// The previous checker is released before a new one replaces it, so that at most one
			// is referenced at a time.
			if(currentLoader!=null){ 
				currentLoader.release(); } 
			currentLoader = new UpdateManager(context,true,new EmptyCallback());
			currentLoader.startUpdateCheck();
		}else{
			XLToast.show(context.getApplicationContext(), XLToastType.XLTOAST_TYPE_ALARM, context.getString(R.string.sett_no_net),2);
		}
	}
}
