/*
 * Loop body of the scanner thread: fetches the AP list and remote AP data, deduplicates and orders
 * the profiles, and delivers them. It pauses between rounds until stopped, out of retries, or done
 * in single-shot mode.
 */
package com.dm.scan;

import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.RemoteAccessPoint;
import com.dm.router.filter.ProfileFilter;

import java.util.List;

class ScanTask implements Runnable {
	final ApScanner apScanner;
	ScanTask(ApScanner scj) {
		apScanner = scj;
	}
	
	@Override
	public void run() {
		apScanner.showProgress();
		apScanner.running = true;
		apScanner.retryCount = 0;
		int runCount = 0;
		// Each failure adds one retry, so with maxRetries at 1 the first failed fetch ends the
		// loop.
		while (apScanner.retryCount < apScanner.maxRetries && apScanner.running) {
			// Single-shot mode runs only once.
			if (apScanner.singleShot && runCount > 0)
				break;
			runCount++;
			// The second fetch runs only if the first succeeds, and either failing counts as a
			// retry.
			if(apScanner.client.fetchParameter("APList", 20) && apScanner.client.fetchParameterDefault("RemoteAP")) {
				List<ConnectionProfile> profiles = apScanner.client.getEntries();
				RemoteAccessPoint info = apScanner.client.getInfo();
				if (profiles == null || info == null ) {
					apScanner.retryCount++;
					if (apScanner.listener != null) {
						apScanner.listener.onRetry(apScanner.retryCount);
					}
				} else {
					profiles = ProfileFilter.removeDuplicates(profiles);
					List<ConnectionProfile> orderedList = ProfileFilter.orderByPriority(profiles, info);
					if (apScanner.running) {
						if (apScanner.listener != null) {
							apScanner.listener.onResult(orderedList, info);
						}
						// runCount is at least 1 here, so single-shot mode stops after its first
						// delivery.
						if (apScanner.singleShot && runCount > 0) {
							break;
						}
						try {
							// Wait 15 seconds until next retry.
							Thread.sleep(15000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// A stop during the fetch returns at once, so onScanFinished is not
						// called.
						return;
					}
				}
			} else {
				apScanner.retryCount++;
				if (apScanner.listener != null) {
					apScanner.listener.onRetry(apScanner.retryCount);
				}
			}
		}
		if (apScanner.listener != null) {
			apScanner.listener.onScanFinished();
		}
		if (apScanner.running) {
			apScanner.hideProgress();
		}
		apScanner.running = false;
	}
}
