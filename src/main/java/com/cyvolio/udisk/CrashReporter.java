/*
 * Crash callback that logs the stack trace of the thrown exception through AppLog, skips null
 * exceptions, and returns false in every case.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.crash.CrashCallback;
import com.cyvolio.downloadprovider.crash.CrashHandler;
import com.cyvolio.downloadprovider.image.AppLog;

import java.util.Arrays;

class CrashReporter implements CrashCallback
{
	final BrothersApplication app;

	CrashReporter(BrothersApplication app)
	{
		this.app = app;
	}

	@Override
	public boolean onCrash(String thread, Throwable ex, CrashHandler handler)
	{
		if (ex != null)
		{
			AppLog.error("Crash", Arrays.toString(ex.getStackTrace()));
		}
		return false;
	}
}
