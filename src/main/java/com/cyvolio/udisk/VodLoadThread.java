package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.vod.record.PlayRecord;
import com.cyvolio.downloadprovider.vod.record.PlayRecordManager;

/**
 * Looks up the play record off the main thread and hands the result to playRecordManager.
 */
class VodLoadThread extends Thread {
	final UDiskManager owner;
	private final String path;
	private final VodResultCallback callback;
	private final Object extra;

	VodLoadThread(UDiskManager owner, String path, VodResultCallback callback, Object extra) {
		super();
		this.owner = owner;
		this.path = path;
		this.callback = callback;
		this.extra = extra;
	}

	@Override
	public void run() {
		PlayRecord info = PlayRecordManager.getInstance().getRecord(path);
		owner.playRecordManager.post(new VodLoadTask(this, path, info, callback, extra));
	}
}
