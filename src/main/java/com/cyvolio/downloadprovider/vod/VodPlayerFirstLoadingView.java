/*
 * A black cover that stacks a title, a 0..100 progress bar and a gray info line. setTitleText and
 * setErrorText share the title: the first shows it in white and marks the loading as fine, the
 * second shows it in red and marks it as failed. isLoadingOk reports which of the two ran last,
 * and starts out true.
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
 * Covers the video until it is prepared: a title, the loading percent, or an error text.
 */
public class VodPlayerFirstLoadingView extends LinearLayout {
	private final TextView mTitle;
	private final ProgressBar mProgressBar;
	private final TextView mInfo;
	private boolean mLoadingOk = true;

	public VodPlayerFirstLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.BLACK);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		addView(mTitle);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// With a max of 100, setLoadingProgress takes a percent; ProgressBar clamps values above
		// 100.
		mProgressBar.setMax(100);
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mInfo = new TextView(context);
		mInfo.setTextColor(Color.LTGRAY);
		addView(mInfo);
	}

	public boolean isLoadingOk() {
		return mLoadingOk;
	}

	public void setLoadingProgress(int percent) {
		mProgressBar.setProgress(percent);
	}

	public void setProgressBarVisible(boolean visible) {
		mProgressBar.setVisibility(visible ? VISIBLE : GONE);
	}

	/** A new title starts a new loading, which clears an earlier error. */
	public void setTitleText(CharSequence text) {
		mLoadingOk = true;
		mTitle.setText(text);
		mTitle.setTextColor(Color.WHITE);
	}

	public void setLoadingInfo(FirstLoadingInfo info) {
		// A null info clears the line, and so does a null text inside it.
		mInfo.setText(info == null ? null : info.text);
	}

	public void setErrorText(String text) {
		// An error does not hide the progress bar; setProgressBarVisible controls that separately.
		mLoadingOk = false;
		mTitle.setText(text);
		mTitle.setTextColor(Color.RED);
	}
}
