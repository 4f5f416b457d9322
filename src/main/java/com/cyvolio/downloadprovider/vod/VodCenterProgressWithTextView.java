/*
 * Stacks a text line over a full-width horizontal progress bar, centered on a translucent black
 * background, all built in code. setInfo sets max before progress, so a progress above the old max
 * is not clamped to it. setProgress and setText each change one part alone.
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
 * The seek position shown in the middle while swiping across the video.
 */
public class VodCenterProgressWithTextView extends LinearLayout {
	private final TextView mText;
	private final ProgressBar mProgressBar;

	public VodCenterProgressWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xB0000000);
		mText = new TextView(context);
		mText.setTextColor(Color.WHITE);
		addView(mText);
		// The horizontal style gives a determinate bar that shows progress; the default
		// ProgressBar style is an endless spinner.
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setInfo(int progress, int max, String text) {
		mProgressBar.setMax(max);
		mProgressBar.setProgress(progress);
		mText.setText(text);
	}

	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	public void setText(String text) {
		mText.setText(text);
	}
}
