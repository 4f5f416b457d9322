package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.udisk.R;

/**
 * The brightness or volume level shown in the middle while dragging.
 */
public class VodCenterProgressView extends LinearLayout {
	private final TextView mTitle;
	private final ProgressBar mProgressBar;

	public VodCenterProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xB0000000);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		addView(mTitle);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setInfo(CenterProgressInfo info, int progress, int max) {
		mTitle.setText(info == CenterProgressInfo.CenterProgress_Brightness ? R.string.vod_center_brightness
				: R.string.vod_center_volume);
		mProgressBar.setMax(max);
		mProgressBar.setProgress(progress);
	}

	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}
}
