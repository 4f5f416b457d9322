package com.cyvolio.downloadprovider.filemanager.loader;

import android.os.Handler;

import com.cyvolio.downloadprovider.image.IdGenerator;

/**
 * Runs one query of the file index on a worker thread and sends the result to the handler as
 * MSG_LOAD_ITEM_COMPLETE with the result as obj.
 */
public abstract class FileLoader {
	public static final int MSG_LOAD_ITEM_COMPLETE = IdGenerator.nextId();

	protected int location;
	private Handler handler;

	public void setLocation(int location) {
		this.location = location;
	}

	public void load(Handler handler) {
		this.handler = handler;
		reload();
	}

	/** The last load again; nothing before the first load. */
	public void reload() {
		final Handler target = handler;
		if (target == null) {
			return;
		}
		new Thread("FileLoader") {
			@Override
			public void run() {
				target.obtainMessage(MSG_LOAD_ITEM_COMPLETE, loadInBackground()).sendToTarget();
			}
		}.start();
	}

	protected abstract Object loadInBackground();
}
