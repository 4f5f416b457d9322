package com.cyvolio.downloadprovider.vod;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches on the video into the GestureListener's taps and drags. A drag picks its
 * direction once, when it first passes the touch slop: across is a seek, up or down on the left
 * half the brightness, on the right half the volume.
 */
class TouchListenerProxy implements View.OnTouchListener {
	private GestureListener mGestureListener;
	private GestureDetector mGestureDetector;
	private TouchMoveDirection mDirection;
	private float mDownX, mDownY, mLastX, mLastY;

	TouchListenerProxy() {
	}

	void setGestureListener(GestureListener listener) {
		mGestureListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureListener == null) {
			return false;
		}
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					mGestureListener.onTouchSingleTap();
					return true;
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					mGestureListener.onTouchDoubleTap();
					return true;
				}
			});
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDirection = null;
			mDownX = mLastX = x;
			mDownY = mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDirection == null) {
				float dx = Math.abs(x - mDownX);
				float dy = Math.abs(y - mDownY);
				if (Math.max(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
					break;
				}
				if (dx > dy) {
					mDirection = TouchMoveDirection.touch_moveHorizontal;
				} else if (mDownX < v.getWidth() / 2) {
					mDirection = TouchMoveDirection.touch_moveVerticalLeft;
				} else {
					mDirection = TouchMoveDirection.touch_moveVerticalRight;
				}
				mGestureListener.onTouchMoveStart(mDirection);
			}
			if (mDirection == TouchMoveDirection.touch_moveHorizontal) {
				mGestureListener.onTouchMoveHorizontal(x, y, mLastX, mLastY);
			} else if (mDirection == TouchMoveDirection.touch_moveVerticalLeft) {
				mGestureListener.onTouchMoveBrightness(x, y, mLastX, mLastY);
			} else {
				mGestureListener.onTouchMoveVolume(x, y, mLastX, mLastY);
			}
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDirection != null) {
				mGestureListener.onTouchMoveEnd(mDirection);
			}
			break;
		default:
			break;
		}
		// A drag is not a tap, so the detector sees only touches that did not move.
		if (mDirection == null) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
