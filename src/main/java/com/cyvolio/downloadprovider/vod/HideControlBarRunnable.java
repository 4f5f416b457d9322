package com.cyvolio.downloadprovider.vod;

/**
 * Hides the control bars when the auto-hide delay ends.
 */
class HideControlBarRunnable implements Runnable {
	final VodPlayerView mView;

	HideControlBarRunnable(VodPlayerView view) {
		mView = view;
	}

	@Override
	public void run() {
		mView.hideControlBar(false);
	}
}
