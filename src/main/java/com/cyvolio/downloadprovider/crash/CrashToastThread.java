/*
 * Shows the crash message as an alarm toast from a separate thread that has its own Looper,
 * because the crashing thread is blocked in the handler; Looper.loop keeps this thread alive until
 * the process ends.
 */
package com.cyvolio.downloadprovider.crash;

import android.os.Looper;

import com.cyvolio.downloadprovider.widget.XLToastType;
import com.cyvolio.downloadprovider.widget.XLToast;

class CrashToastThread extends Thread {
	private final CrashHandler crashHandler;
	private final String message;

	CrashToastThread(CrashHandler crashHandler, String message) {
		this.crashHandler = crashHandler;
		this.message = message;
	}

	@Override
	public void run() {
		Looper.prepare();
		try {
			XLToast.show(this.crashHandler.context, XLToastType.XLTOAST_TYPE_ALARM, "程序出错啦:" + this.message);
		} catch (Exception e) {
		}
		Looper.loop();
	}
};
