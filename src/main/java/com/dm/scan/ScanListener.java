/*
 * Callbacks from ScanTask: the ordered profiles with AP info, the retry count of each failed
 * attempt, and the end of scanning.
 */
package com.dm.scan;

import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.RemoteAccessPoint;

import java.util.List;

public interface ScanListener {
	public void onResult(List<ConnectionProfile> results, RemoteAccessPoint info);
	public void onScanFinished();
	public void onRetry(int RetryCount);
}
