/*
 * Runs copy, move and delete jobs off the main thread and reports them through status-bar
 * notifications and a handler supplied by the caller. onStartCommand unpacks the operation code,
 * file list and destination from the intent and starts a FileOperationThread. That thread creates
 * a task and keeps it in runningTasks while it runs. Tasks call back here to post progress and
 * finished notifications and to send messages to handler. A bound client reaches the service
 * through LocalBinder and must call setHandler before any job starts, because tasks post to
 * handler directly. Tapping a notification sends a broadcast that the receiver registered in
 * onCreate handles.
 */
package com.cyvolio.udisk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.IdGenerator;

import java.util.ArrayList;
import java.util.List;

public class FileOperationService extends Service
{
	final static String TAG = FileOperationService.class.getSimpleName();

	/**
	 * These codes come from IdGenerator at class initialisation, so receivers must compare against
	 * these fields, not against fixed numbers.
	 */
	final static public int MSG_DELETE = IdGenerator.nextId();
	final static public int MSG_COPY = IdGenerator.nextId();
	final static public int MSG_MOVE = IdGenerator.nextId();
	final static public int MSG_PROGRESS = IdGenerator.nextId();
	final static public int MSG_ITEM_DONE = IdGenerator.nextId();
	final static public int MSG_SAME_FILE = IdGenerator.nextId();
	final static public int MSG_FINISHED_ERROR = IdGenerator.nextId();
	/**
	 * Every operation whose notificationId is still 0 gets this id, so a later job's notification
	 * replaces an earlier one's.
	 */
	private final static int notificationIdBase = UdiskUtils.nextId();
	final private IBinder binder = new LocalBinder(this);
	Handler handler;
	/**
	 * Guarded by this service's monitor, both here in cancelCurOperation2 and in
	 * FileOperationThread.
	 */
	List<FileOperationTask> runningTasks = new ArrayList<FileOperationTask>();

	private boolean receiverRegistered = false;

	private static int idCounter = 0;

	/**
	 * Synchronized so that concurrent threads get distinct ids; the first id returned is 1.
	 */
	synchronized public static int nextOperationId()
	{
		return ++idCounter;
	}
	/**
	 * The broadcast uses request code 0 and the action that clickReceiver is registered for in
	 * onCreate.
	 */
	private PendingIntent createClickIntent(OperationProgress op)
	{
		Intent i = new Intent("com.cyvolio.udisk.action_notification_click");
		return PendingIntent.getBroadcast(this, 0, i, 0);
	}
	private BroadcastReceiver clickReceiver = new NotificationReceiver(this);
	/**
	 * Mode 0 is copy, 1 is cut (move) and 2 is delete, matching the branches in
	 * FileOperationTask.doFileOperation2; any other mode yields null.
	 */
	private String getOperationName(int mode)
	{
		String op = null;
		switch (mode)
		{
		case 0:
			op = "复制";
			break;
		case 1:
			op = "剪切";
			break;
		case 2:
			op = "删除";
			break;
		default:
			break;
		}
		return op;
	}
	/**
	 * Does nothing when notifications are turned off in settings or when no file succeeded. For
	 * deletes, the text leaves out the count.
	 */
	final void showFinishedNotification(OperationProgress op)
	{
		if (!isNotifyEnabled())
			return;

		String operation = getOperationName(op.mode);

		if (op.successCount == 0)
			return;
		String text = String.valueOf(op.successCount) + "个文件已" + operation;
		if(op.mode==2){
			text = "文件已" + operation;
		}	
		String packageName = this.getPackageName();
		RemoteViews rv = new RemoteViews(packageName,R.layout.file_operation_finished_notify);
		rv.setTextViewText(R.id.tvNotify, text);
		
		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);
		Notification notification = builder.
				setSmallIcon(R.drawable.ic_launcher).
				setTicker(text).
				setContent(rv).
				setAutoCancel(true)
				.setPriority(Notification.PRIORITY_HIGH)
				.setContentIntent(createClickIntent(op)).build();

		if (op.notificationId == 0)
			op.notificationId = notificationIdBase;

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.notify(op.notificationId, notification);
	}
	
	private Notification buildProgressNotification(OperationProgress op)
	{
		// Reads the first file, so op.files must be non-empty; onStartCommand and doFileOperation2
		// both stop on an empty list.
		int type = op.files.get(0).location;
		String operation = getOperationName(op.mode);
		String text = null;
		
		if (op.mode==2){
			text="正在" + operation + "...";
		}
		else
		{
			String direction = null;
			if (op.destPath != null)
			{
				// Strips the first two path segments. For example, "/mnt/udisk/Music/rock" becomes
				// "Music/rock".
				direction = op.destPath.replaceFirst("^/[^/]+/[^/]+/", "");
			}
			else
			{
				// With no explicit destination, the label is the one for E_OTHER_CATEGORY, unless
				// overwrite (the caller's dstByType flag) is set; then the first file's category
				// label is used.
				FileCategory cate = FileCategory.E_OTHER_CATEGORY;
				if (op.overwrite)
					cate = op.files.get(0).category;

				direction = UDiskConfig.getInstance().getCategoryLabel(cate);
			}
			// The first file's location chooses between the USB-drive text (location 0) and the
			// phone text.
			if (type == 0)
				text = "正在" + operation + "到U盘>>" + direction;
			else
				text = "正在" + operation + "到手机>>" + direction;
		}
		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);
		// The bar's maximum is 100, and op.progress is cast to int, so 42.7 shows as 42.
		builder.
		setSmallIcon(R.drawable.ic_launcher).
		setTicker(text).
		setAutoCancel(true).
		setProgress(100, (int) op.progress, false).setContentTitle(text).
		setContentIntent(createClickIntent(op));

		return builder.build();
	}
	
	final void updateProgressNotification(OperationProgress op)
	{
		if (!isNotifyEnabled())
			return;

		Notification notification = buildProgressNotification(op);
		
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (op.notificationId == 0)
			op.notificationId = notificationIdBase;
		nm.notify(op.notificationId, notification);
	}

	private boolean isNotifyEnabled()
	{
		// The "ShowNotify" setting defaults to 1, so notifications are on unless it is set to
		// another value.
		return UDiskConfig.getInstance().getInt2("ShowNotify", 1) == 1;
	}
	
	public void setHandler(Handler h)
	{
		handler = h;
	}

	/**
	 * Cancels only the most recently added running task. It is removed from the list under the
	 * lock, and its flag is set so that its next onProgress returns true. With no running task,
	 * only id 0 is logged.
	 */
	public void cancelCurOperation2()
	{
		int id = 0;
		synchronized(this)
		{
			int n = runningTasks.size();
			if (n > 0)
			{
				FileOperationTask task = runningTasks.get(n - 1);
				runningTasks.remove(n - 1);
				task.cancel2();
				id = task.getTaskId();
			}
		}
		AppLog.info(TAG, "cancelCurOperation() taskId = " + id);
	}
	@Override
	public IBinder onBind(Intent arg0)
	{
		Log.d(TAG, "onBind()");
		return binder;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The flag keeps a second onCreate call on the same instance from registering
		// clickReceiver twice.
		if (!receiverRegistered)
		{
			receiverRegistered = true;

			IntentFilter intentFilter3 = new IntentFilter();
			intentFilter3.addAction("com.cyvolio.udisk.action_notification_click");

			registerReceiver(clickReceiver, intentFilter3);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (clickReceiver != null)
			unregisterReceiver(clickReceiver);
		Log.d(TAG, "service stopped!");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent starts nothing. START_NOT_STICKY below also keeps the system from
		// restarting the service just to redeliver work.
		if (intent != null)
		{
			Bundle bundle = intent.getBundleExtra("FileOperationService.extra_bundle");
			int op = bundle.getInt("FileOperationService.extra_op");
			int subOp = bundle.getInt("FileOperationService.extra_sub_op", 0);
			String dstPath = intent.getStringExtra("FileOperationService.dst_path");
			boolean dstByType = intent.getBooleanExtra("FileOperationService.dst_by_type", true);
			ArrayList<XLFile> operationFiles = bundle.getParcelableArrayList("FileOperationService.extra_list");
			if (operationFiles != null && operationFiles.size() > 0)
			{
				Log.d(TAG, "onStartCommand() op = " + op + ", size = " + operationFiles.size());
				// A sub-operation of 0 means a plain job with a destination path. Any other value
				// goes to the constructor that selects a task variant by subOp.
				if (subOp == 0){
					new FileOperationThread(this, op, dstPath, operationFiles, dstByType).start();
				}
				else
					new FileOperationThread(this, op, subOp, operationFiles).start();
			}
		}

		return START_NOT_STICKY;
	}
}
