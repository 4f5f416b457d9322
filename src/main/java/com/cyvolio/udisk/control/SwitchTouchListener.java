/*
 * Lets the user drag the switch thumb along the track within SwitchView's bounds. On release it
 * animates the thumb to the nearer end through slideTo.
 */
package com.cyvolio.udisk.control;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
	final SwitchView switchView;
	
	/**
	 * downX is the last raw X seen. left is the thumb's current left edge.
	 */
	int downX, left;

	SwitchTouchListener(SwitchView switchView) {
		this.switchView = switchView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			left = v.getLeft();
			break;
		case MotionEvent.ACTION_MOVE:

			int curX = (int) event.getRawX();
			// downX is reset after each move, so every move adds only the movement since the last
			// event. For example, a thumb at 10 moved by 5 goes to 15 before clamping.
			left = curX - downX + v.getLeft();
			// Keeps the thumb between minLeft and minLeft + slideRange.
			if (left > switchView.minLeft + switchView.slideRange) {
				left = switchView.minLeft + switchView.slideRange;
			} else if (left < switchView.minLeft) {
				left = switchView.minLeft;
			}
			v.layout(left, switchView.thumbTop, left + switchView.thumbWidth, switchView.thumbTop + switchView.thumbHeight);
			downX = (int) event.getRawX();

			break;
		case MotionEvent.ACTION_UP:
			// Compares left with half of slideRange to pick which end the thumb slides to.
			if (left < switchView.slideRange / 2) {
				switchView.slideTo(left, switchView.minLeft, true);
			} else {
				switchView.slideTo(left, switchView.minLeft + switchView.slideRange, false);
			}
			break;
		}
		return true;
	}
}
