package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.update.RestartCallback;

/**
 * No-op restart callback, for callers that must pass one but never end the app.
 */
class EmptyCallback implements RestartCallback {

	@Override
	public void restartApp() {
		// do nothing here
	}

}
