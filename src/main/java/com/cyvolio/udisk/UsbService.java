/*
 * Background service that starts a UsbMonitorThread when it is created and carries a
 * UsbMessageHandler. bringTaskToFront moves an activity task to the foreground with the home
 * screen behind it.
 */
package com.cyvolio.udisk;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.cyvolio.downloadprovider.image.AppLog;

public class UsbService extends Service
{
	private UsbMonitorThread worker = null;
	private Handler uiHandler = null;
	Handler handler = new UsbMessageHandler(this);
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void bringTaskToFront(int taskId)
	{
		AppLog.info("handleMessage", "task id = " + taskId);
		
		// A task id of -1 means there is no task to move, so nothing happens.
		if (taskId == -1)
			return;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		worker = new UsbMonitorThread(this);
		worker.start();
	}
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) 
	{
	}
	@Override
	public void onDestroy() 
	{
	}
	
}
