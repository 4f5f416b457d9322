/*
 * Toggles the activity's info bar on a confirmed single tap, meaning one not followed by a second
 * tap, and returns true to consume it.
 */
package com.dm.xunlei.udisk.ImageReader;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

	final ImagePagerActivity activity;

	SingleTapListener(ImagePagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		activity.toggleInfoBar();
		return true;
	}
}
