/*
 * Shared helpers for size text, path joining, recursive file walks and bringing this app's task to
 * the front. Only getCurrentTaskId uses the singleton's context; the other helpers are static.
 * Paths are joined as plain strings with one slash between the parts.
 */
package com.cyvolio.udisk;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.cyvolio.downloadprovider.image.AppLog;

import java.io.File;
import java.util.List;

public class UdiskUtils {
	private static final String TAG = UdiskUtils.class.getSimpleName();
	private Context mContext;
	private static UdiskUtils sInstance = null;
	
	private UdiskUtils() {}
	
	/**
	 * Created on first call and given the application context, which getCurrentTaskId uses.
	 */
	public static UdiskUtils getInstance() {
		if (sInstance == null) {
			sInstance = new UdiskUtils();
			sInstance.mContext = BrothersApplication.application;
		}
		return sInstance;
	}
	
	/**
	 * Truncates to whole units: 500 MB gives "500MB", 1,000 to 1,023 MB give "0.9GB", and 1,536 MB
	 * gives "1GB" because the GB value is again divided from bytes.
	 */
	public static String formatSizeShort(long size) {
		long sizeMB= size / (1024*1024);

		if (sizeMB < 1000) {
			return sizeMB + "MB";
		} else if (sizeMB < 1024) {
			return "0.9GB";
		} else {
			long sizeGB = size / (1024L*1024L*1024L);
			return sizeGB + "GB";
		}
	}
	
	/**
	 * 1,000 MB or more shows GB with one decimal, 1 to 999 MB shows whole MB, above zero but under
	 * 1 MB a fixed text, and zero or less "0MB".
	 */
	public static String formatSize(long size) {
		long sizeMB= size / (1024*1024);

		if (sizeMB >= 1000) {
			// sizeMB is already truncated, so 1,536 MB gives 1.5 and 1,000 MB gives 0.977, printed
			// as 1.0.
			float sizeGB = sizeMB / 1024.0f;
			return String.format("%.1fGB", sizeGB);
		} else if (sizeMB >= 1) {
			return sizeMB + "MB";
		}  else if (size > 0) {
			return "小于1MB";
		} else {
			return "0MB";
		}
	}
	
	public static String joinPath(String path1, String path2) {
		// path2 must be relative: a leading slash is rejected along with null parts.
		if (path1 == null || path2 == null || path2.startsWith("/")) {
			throw new IllegalArgumentException("path1 and path2 must not be null");
		}
		
		return addTrailingSlash(path1) + path2;
	}
	
	/**
	 * Same join without checks; a null path1 fails inside addTrailingSlash.
	 */
	public static String joinPathRaw(String path1, String path2) {
		return addTrailingSlash(path1) + path2;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void moveTaskToFront2(Context context, int taskId) {
		// -1 is the no-task value from getCurrentTaskId and is ignored.
		if (taskId != -1) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// MOVE_TASK_WITH_HOME also moves the home screen behind the task.
			am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
		}
	}
	
	public static String addTrailingSlash(String path)
	{
		// "/mnt" becomes "/mnt/" and "/mnt/" is returned as is, so joinPath("/mnt", "x") and
		// joinPath("/mnt/", "x") both give "/mnt/x".
		if (!path.endsWith("/")) {
			path += "/";
		}
		return path;
	}
	
	/**
	 * Looks at up to 100 running tasks and returns the first whose top or base activity is in
	 * com.cyvolio.udisk, or -1.
	 */
	public int getCurrentTaskId() {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
		for (int i = 0; i < taskList.size(); i++) {
			ActivityManager.RunningTaskInfo info = taskList.get(i);
			if (info.topActivity.getPackageName().equals("com.cyvolio.udisk")
					|| info.baseActivity.getPackageName().equals("com.cyvolio.udisk")) {
				return info.id;
			}
		}
		
		return -1;
	}
	
	public static boolean bringAppToFront(Context context) {
		boolean bringed = false;
		int taskId = UdiskUtils.getInstance().getCurrentTaskId();
		// moveTaskToFront exists only from API 11, hence the SDK check; the result is true only
		// when a move was requested.
		if (taskId != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			moveTaskToFront2(context, taskId);
			bringed = true;
		}
		
		return bringed;
	}
	
	public static void deleteDir(File dir) {
		// A missing path or a plain file is left untouched; this removes directories only.
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}
		
		// listFiles returns null when the directory cannot be read; that case is treated as empty.
		File[] files = dir.listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.isDirectory()) {
				deleteDir(file);
			} else {
				file.delete();
			}
		}
		
		// Children go first because a non-empty directory cannot be deleted; the outcome is only
		// logged.
		boolean ret = dir.delete();
		AppLog.debug(TAG, "delete " + dir.getName() + " " + ret);
	}
	
	/**
	 * Shared counter starting at 1000: the first call returns 1000 and the next 1001;
	 * ZipCacheManager.messageId takes one when that class loads.
	 */
	private static int idCounter = 1000;
	public static int nextId() {
		return idCounter++;
	}
	
	public static int countFiles(File dir) {
		int count = 0;
		// Counts regular files at any depth, not the directories themselves: 2 files plus a
		// subfolder holding 3 gives 5. A non-directory argument gives 0.
		File[] files = dir.isDirectory() ? dir.listFiles() : null;
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					count += countFiles(f);
				} else {
					count++;
				}
			}
		}
		
		return count;
	}
	
	public static long getSize(File file) {
		// A plain file gives its own length; a directory sums its contents recursively, and an
		// unreadable one counts as 0.
		if (!file.isDirectory()) {
			return file.length();
		}
		File[] files = file.listFiles();
		if (files == null) {
			return 0;
		} else {
			long size = 0;
			for (File f : files) {
				size += getSize(f);
			}
			return size;
		}
	}
	
	public static int getUrlType(String path) {
		int type = 0;
		if (path.startsWith("http://")) {
			type = 1;
		} else {
			String storagePath = UDiskConfig.getInstance().getStoragePath();
			if (storagePath != null && path.startsWith("file://" + storagePath)) {
				type = 2;
			}
		}
		
		return type;
	}
}
