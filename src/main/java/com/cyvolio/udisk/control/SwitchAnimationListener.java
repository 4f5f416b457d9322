/*
 * When the switch's slide animation ends, it redraws the track and applies the checked state given
 * at construction.
 */
package com.cyvolio.udisk.control;

import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
	final SwitchView view;
	private final boolean checked;

	SwitchAnimationListener(SwitchView switchView, boolean checked) {
		this.view = switchView;
		this.checked = checked;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The track is invalidated so it is redrawn along with the state change.
		view.trackView.invalidate();
		view.setChecked(checked);
	}
}
