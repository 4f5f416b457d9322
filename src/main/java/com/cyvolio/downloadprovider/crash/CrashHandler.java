/*
 * Replaces the process-wide default uncaught-exception handler and, on a crash, records what it
 * can before the process goes down. uncaughtException drives the whole path: handleUncaught starts
 * a toast thread, fills the shared crashInfo properties with package and Build values, and writes
 * them with the stack text to a log file. It then notifies the callback, sends a statistics event
 * and dumps the heap for out-of-memory errors. init must run first, because it sets the context,
 * callback and previous handler that these steps read. Control then either passes to the previous
 * handler, or the process is killed after a three-second wait.
 */
package com.cyvolio.downloadprovider.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.norvinia.util.StringUtil;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.UDiskStat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/** CrashHandler实例 */
	private static CrashHandler INSTANCE = null;
	
	/**
	 * Device and package values gathered by collectDeviceInfo; they stay in this singleton and go
	 * into both the log file and the statistics event.
	 */
	private Properties crashInfo = new Properties();

	/**
	 * Path of the last log file written, or null when writing is off or failed; handleCrash only
	 * notifies the callback while it is set.
	 */
	private String reportPath;

	private boolean writeLogFile = true;

	/**
	 * Set by init and read by collectDeviceInfo and CrashToastThread, so it is null until init has
	 * run.
	 */
	Context context;

	private CrashCallback callback;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler () {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		// Created on first use; later calls return the same instance, so the state set by init is
		// shared by every caller.
		if (INSTANCE == null) 
			INSTANCE = new CrashHandler();
		return INSTANCE;
	}

	private void handleCrash(Context context, Throwable ex) {

		// The callback runs before reportCrash, so it sees the finished report file before the
		// statistics event is sent.
		if (reportPath != null)
			notifyCallback(new File(reportPath), ex);

		reportCrash(ex);
	}

	private boolean notifyCallback(File reportFile, Throwable ex) {
		if (callback != null) {
			return callback.onCrash(reportFile.getAbsolutePath(), ex, this);
		} else {
			return false;
		}
	}

	/**
	 * Resolves to the examplevendor/crash folder under external storage, creating it and any
	 * missing parents; both the .log and .hprof files are written here.
	 */
	public static File getCrashDir() {
		String cacheCrashFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplevendor/crash";
		File crashFolder = new File(cacheCrashFolder);
		if (!crashFolder.exists()) {
			crashFolder.mkdirs();
		}
		return crashFolder;
	}

	/**
	 * 处理未捕获异常
	 * 
	 * @param ex
	 */
	private boolean handleUncaught(Throwable ex) {

		// Nothing below sets result, so a non-null throwable yields false and uncaughtException
		// then hands it to the previous handler when one exists.
		boolean result = false;

		// A null throwable returns true at once, which makes uncaughtException skip the previous
		// handler and kill the process.
		if (ex == null) {
			return true;
		}

		// 获取信息
		final String message = ex.getLocalizedMessage();
		// 可以提示异常
		new CrashToastThread(this, message).start();

		// Must run before writeLogFile, because the file begins with the crashInfo values this
		// call fills.
		collectDeviceInfo(context);
		if (writeLogFile)
			// 1:写log文件
			reportPath = writeLogFile(ex);

		// 发送崩溃报告
		handleCrash(context, ex);

		// 2:打开内存快照
		dumpHprof(ex);

		return result;
	}

	/**
	 * 上报崩溃统计事件
	 * 
	 * @param ex
	 * @return
	 */
	private boolean reportCrash(Throwable ex) {
		String stackTrace = getStackTrace(ex);

		// The event carries the encoded stack text and, as attributes, crashInfo in Hashtable text
		// form followed by the stack.
		UDiskStat.traceEventWithAttrs("app_crash", StringUtil.encode(stackTrace), crashInfo + stackTrace);
		try {
			// Returns only after a 100 ms pause, which delays the rest of the crash path by that
			// much.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件路径,写入失败时为null
	 */
	private String writeLogFile(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);

		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		// Same text as getStackTrace; it is logged at error level before being written to the
		// file.
		String result = "\nstack:\n" + sw.toString();
		Log.e("CrashHandler", result);
		// 关闭writer
		pw.close();
		String path = null;
		try {
			// The millisecond timestamp names the file, as crash-<millis>.log, so separate crashes
			// get separate files.
			long timestamp = System.currentTimeMillis();

			File folder = getCrashDir();
			path = folder.getAbsolutePath() + "/" + "crash-" + timestamp + ".log";
			FileOutputStream trace = new FileOutputStream(new File(path));
			
			// Properties.store writes a comment line and the key=value pairs first; the stack text
			// follows in the platform default charset.
			crashInfo.store(trace, "");
			trace.write(result.getBytes());
			trace.flush();
			trace.close();
		} catch (Exception e) {
			// Any exception while opening or writing is logged and reported as a null path.
			AppLog.error("CrashHandler", "an error occured while writing report file..." + e.toString());
			path = null;
		}

		return path;
	}

	/**
	 * 获取堆栈连接串
	 * 
	 * @param ex
	 * @return
	 */
	private String getStackTrace(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);

		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw); 
			cause = cause.getCause();
		}
		String result = "\nstack:\n" + sw.toString();
		return result;
	}
	

	private boolean isOutOfMemory(Throwable ex) {
		boolean ret;
		// Walks the cause chain recursively. Comparing class names matches OutOfMemoryError itself
		// but not its subclasses; a RuntimeException caused by an OutOfMemoryError returns true on
		// the second call.
		if (ex != null && OutOfMemoryError.class.getName().equals(ex.getClass().getName())) {
			ret = true;
		}
		else {
			if (ex.getCause() != null) {
				ret = isOutOfMemory(ex.getCause());
			}
			else {
				ret = false;
			}
		}
		return ret;
	}
	
	
	

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// versionName falls back to "not set"; versionCode is stored as decimal text.
				crashInfo.put("versionName", pi.versionName == null ? "not set" : pi.versionName); // 版本名称
				crashInfo.put("versionCode", "" + pi.versionCode); // 版本号
			}
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.error("CrashHandler", "Error while collect package info" + e.toString());
		}
		// Reads each field Build declares as a static value (get with a null target) and also logs
		// each name and value; a field that fails to read is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				crashInfo.put(field.getName(), "" + field.get(null)); 
				AppLog.error("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				AppLog.error("CrashHandler", "Error while collect crash info" + e);
			}
		}
	}

	/**
	 * 初始化
	 * 
	 */
	public void init(Context ctx, CrashCallback callback, boolean writeLogFile) {
		context = ctx;
		// Order matters: the previous default handler is read before this one is installed,
		// otherwise delegation would point back here.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.callback = callback;
		this.writeLogFile = writeLogFile;
	}

	/**
	 * 写入内存快照文件
	 * 
	 * @param ex
	 */
	public void dumpHprof(Throwable ex) {
		// Dumps only when the error or one of its causes is an out-of-memory error; the heap file
		// goes next to the logs as crash-<millis>.hprof. Write failures and VMs without HPROF
		// support are logged and ignored.
		if (isOutOfMemory(ex)) {
			try {
				long timestamp = System.currentTimeMillis();
				File folder = getCrashDir();
				String profilePath = folder + "/crash-" + timestamp + ".hprof";
				Debug.dumpHprofData(profilePath);
			} catch (IOException e) {
				AppLog.error("CrashHandler", "couldn’t dump hprof,  an error occurs while opening or writing files.");
			} catch (UnsupportedOperationException e) {
				AppLog.error("CrashHandler", "couldn’t dump hprof,  the VM was built without HPROF support.");
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		if (thread != null && ex != null) {
			AppLog.error("CrashHandler", "thread " + thread.getId() + " exception " + ex.toString());
		}
		else {
			AppLog.error("CrashHandler", "uncaughtException() unknown.");
		}

		// handleUncaught always runs first; if it returns false and a previous handler exists,
		// that handler finishes the crash. Otherwise this thread waits, kills its own process and
		// exits with status 10.
		if (!handleUncaught(ex) && mDefaultHandler != null) {
			// 如果自定义的没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The three-second pause keeps the process alive while the toast thread can show
				// its message.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				AppLog.error("CrashHandler", "Error : " + e.toString());
			}
			AppLog.error("CrashHandler", "uncaughtException() exit.");
			Process.killProcess(Process.myPid());
			System.exit(10);
		}

	}
}
