/*
 * Hook called with the written crash report path, the throwable and the handler.
 */
package com.cyvolio.downloadprovider.crash;

public interface CrashCallback {
	public boolean onCrash(String reportPath,Throwable ex,CrashHandler crashHandler);
}
