/*
 * Runs the manager's prepared downloadTask on a background thread.
 */
package com.cyvolio.downloadprovider.update;

class UpdateDownloadThread extends Thread {
	final UpdateManager owner;

	UpdateDownloadThread(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public void run() {
		owner.downloadTask.run();
	}
}
