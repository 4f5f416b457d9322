/*
 * Stacks a default spinner over a white hint line, both centered. show and hide switch between
 * VISIBLE and GONE. isShowing is true only for VISIBLE, so a view made INVISIBLE elsewhere counts
 * as not showing.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text, shown while the video buffers.
 */
public class VodNotifyLoadingCircle extends LinearLayout {
	private final TextView mHint;

	public VodNotifyLoadingCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		mHint = new TextView(context);
		mHint.setTextColor(Color.WHITE);
		addView(mHint);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public void setProHintStr(String text) {
		mHint.setText(text);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
