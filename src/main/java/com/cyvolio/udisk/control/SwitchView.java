package com.cyvolio.udisk.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Two-position switch: a thumb that slides over a track. Checked puts the thumb at the left end
 * (minLeft), unchecked at the right end. The thumb can be dragged (SwitchTouchListener) and
 * snaps to the nearer end; the new state is set when the slide ends (SwitchAnimationListener).
 */
public class SwitchView extends FrameLayout {
	View trackView;
	View thumbView;
	int minLeft, slideRange;
	int thumbTop, thumbWidth, thumbHeight;
	private boolean checked;
	private SwitchStateListener listener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackView = new View(context);
		trackView.setBackgroundColor(Color.rgb(0x55, 0x6b, 0x7d));
		addView(trackView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		thumbView = new View(context);
		thumbView.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
		thumbView.setOnTouchListener(new SwitchTouchListener(this));
		addView(thumbView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		trackView.layout(0, 0, right - left, bottom - top);
		minLeft = 0;
		thumbTop = 0;
		thumbWidth = (right - left) / 2;
		thumbHeight = bottom - top;
		slideRange = (right - left) - thumbWidth;
		placeThumb();
	}

	private void placeThumb() {
		int left = checked ? minLeft : minLeft + slideRange;
		thumbView.layout(left, thumbTop, left + thumbWidth, thumbTop + thumbHeight);
	}

	void slideTo(int fromLeft, int toLeft, boolean checked) {
		TranslateAnimation animation = new TranslateAnimation(0, toLeft - fromLeft, 0, 0);
		animation.setDuration(150);
		animation.setAnimationListener(new SwitchAnimationListener(this, checked));
		thumbView.startAnimation(animation);
	}

	public void setChecked(boolean checked) {
		boolean changed = this.checked != checked;
		this.checked = checked;
		placeThumb();
		if (changed && listener != null) {
			listener.onStateChanged(checked);
		}
	}

	public boolean isOn() {
		return checked;
	}

	public void setOnCheckedChangeListener(SwitchStateListener listener) {
		this.listener = listener;
	}
}
