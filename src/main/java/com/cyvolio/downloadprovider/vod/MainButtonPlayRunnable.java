package com.cyvolio.downloadprovider.vod;

/**
 * Sets the main button's icon on the UI thread.
 */
class MainButtonPlayRunnable implements Runnable {
	final VodPlayerView mView;
	private final boolean mIsPlay;

	MainButtonPlayRunnable(VodPlayerView view, boolean isPlay) {
		mView = view;
		mIsPlay = isPlay;
	}

	@Override
	public void run() {
		mView.setMainButtonPlay(mIsPlay);
	}
}
