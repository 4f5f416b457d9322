/*
 * Turns a stock horizontal seek bar on its side. Measuring and sizing swap width and height, and
 * drawing rotates the canvas. Touches are handled here instead of by the superclass: the touch's y
 * maps to progress, with the top as max and the bottom as 0.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar drawn bottom to top. A drag sets the progress through setProgress, so the listener
 * sees it with fromUser false, and the start and stop of the drag are reported here.
 */
public class VerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener mListener;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		// The listener is kept here as well so that onTouchEvent can report the start and the end
		// of a drag itself.
		mListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures as if horizontal with the two specs swapped, then swaps the result back, so the
		// bar's long side becomes the view's height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Rotating by -90 degrees and shifting by the height puts the horizontal bar's left end at
		// the bottom of the view.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setProgressFromY(event.getY());
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void setProgressFromY(float y) {
		int height = getHeight();
		if (height > 0) {
			// Example: max 100, height 200 and y 50 give 100 - 25 = 75. A touch above the top or
			// below the bottom falls outside 0..max and is clamped. While the height is 0, before
			// layout, the touch changes nothing.
			int progress = getMax() - (int) (getMax() * y / height);
			setProgress(Math.max(0, Math.min(getMax(), progress)));
			invalidate();
		}
	}
}
