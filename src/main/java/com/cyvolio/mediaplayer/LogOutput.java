/*
 * Sends debug and error messages to Android's Log under the caller's tag.
 */
package com.cyvolio.mediaplayer;

import android.util.Log;

public class LogOutput {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void err(String tag, String msg) {
		Log.e(tag, msg);
	}
}
