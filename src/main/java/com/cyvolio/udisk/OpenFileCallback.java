/*
 * Hands a fetched file, with the stored path and cached flag, to UDiskManager.openWithExternalApp;
 * errors are ignored.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

class OpenFileCallback implements ResultCallback {
	private final String path;
	private final boolean cached;

	OpenFileCallback(String path, boolean cached) {
		this.path = path;
		this.cached = cached;
	}

	@Override
	public void onFileDone(XLFile file) {
		UDiskManager.openWithExternalApp(file, path, cached);
	}

	@Override
	public void onError(int err) {
	}
	
}
