/*
 * Stores a play record in UDiskManager's playRecords under its path, then hands it and the extra
 * object to the callback; run through playRecordManager after VodLoadThread has looked it up.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.vod.record.PlayRecord;

class VodLoadTask implements Runnable {
	final VodLoadThread owner;
	private final String path;
	private final PlayRecord info;
	private final VodResultCallback callback;
	private final Object extra;

	VodLoadTask(VodLoadThread owner, String path, PlayRecord info, VodResultCallback callback, Object extra) {
		this.owner = owner;
		this.path = path;
		this.info = info;
		this.callback = callback;
		this.extra = extra;
	}

	@Override
	public void run() {
		synchronized (this) {
			// The record is stored before the callback runs, so the callback can already read it
			// from playRecords.
			owner.owner.playRecords.put(path, info);
		}
		
		callback.onResult(info, extra);
	}
}
