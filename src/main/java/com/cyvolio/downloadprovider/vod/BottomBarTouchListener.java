package com.cyvolio.downloadprovider.vod;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the bar from reaching the gestures below, and restarts the auto-hide.
 */
class BottomBarTouchListener implements View.OnTouchListener {
	final VodPlayerView mView;

	BottomBarTouchListener(VodPlayerView view) {
		mView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mView.autoHideControlBar(true);
		return true;
	}
}
