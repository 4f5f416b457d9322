package com.cyvolio.downloadprovider.crash;

import android.os.Looper;

import com.cyvolio.downloadprovider.widget.ToastType;
import com.cyvolio.downloadprovider.widget.ToastUtil;

/**
 * A toast needs a Looper on its thread, so this thread prepares one and loops while the crash is
 * handled.
 */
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
			ToastUtil.show(this.crashHandler.context, ToastType.XLTOAST_TYPE_ALARM, "程序出错啦:" + this.message);
		} catch (Exception e) {
		}
		Looper.loop();
	}
};
