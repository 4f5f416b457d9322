/*
 * Forwards log lines to android.util.Log only when the process-wide minimum level set by setLevel
 * lets them through, and supplies a log directory on external storage.
 */
package com.cyvolio.downloadprovider.image;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/** The app's log, filtered by an android.util.Log level. */
public class AppLog {

	private static int level = Log.VERBOSE;

	public static void setLevel(int logLevel) {
		level = logLevel;
	}

	public static void verbose(String tag, String msg) {
		// Log's level constants rise from VERBOSE to ERROR, so setting INFO silences verbose and
		// debug lines but keeps info and error.
		if (level <= Log.VERBOSE) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		if (level <= Log.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (level <= Log.INFO) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (level <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	/** The log directory, made on demand. */
	public static File getLogDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "udisk/log");
		dir.mkdirs();
		return dir;
	}
}
