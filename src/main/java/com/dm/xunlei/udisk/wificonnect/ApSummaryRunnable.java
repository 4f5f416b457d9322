/*
 * Posted work that sets the given text as the summary of the activity's internet button; a null
 * summary leaves it unchanged.
 */
package com.dm.xunlei.udisk.wificonnect;

class ApSummaryRunnable implements Runnable {
	final UDiskWiFiSettingsActivity activity;
	private final String summary;

	ApSummaryRunnable(UDiskWiFiSettingsActivity activity, String summary) {
		this.activity = activity;
		this.summary = summary;
	}

	@Override
	public void run() {
		if (summary != null) {
			activity.internetButton.setSummary(summary);
		}
	}
}
