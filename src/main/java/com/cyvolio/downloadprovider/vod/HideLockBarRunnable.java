/*
 * Runs when the lock button's delay ends. If the button is still visible, it starts the left-out
 * slide animation and then removes the button from the layout; otherwise it does nothing.
 */
package com.cyvolio.downloadprovider.vod;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.cyvolio.udisk.R;

/**
 * Slides the lock button out when its delay ends.
 */
class HideLockBarRunnable implements Runnable {
	final VodPlayerView mView;

	HideLockBarRunnable(VodPlayerView view) {
		mView = view;
	}

	@Override
	public void run() {
		if (mView.mBtnLock.getVisibility() == View.VISIBLE) {
			mView.mBtnLock.startAnimation(AnimationUtils.loadAnimation(mView.getContext(),
					R.anim.vod_control_bar_left_out));
			mView.mBtnLock.setVisibility(View.GONE);
		}
	}
}
