package com.cyvolio.downloadprovider.vod;

/**
 * Keeps touches on the bar from reaching the gestures below, and restarts the auto-hide.
 */
class RightBarTouchListener extends BottomBarTouchListener {

	RightBarTouchListener(VodPlayerView view) {
		super(view);
	}
}
