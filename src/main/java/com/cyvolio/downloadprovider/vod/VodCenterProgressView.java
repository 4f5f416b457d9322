/*
 * Picks the brightness or the volume label from string resources by the info kind, then passes it
 * with the progress and max to the parent's setInfo. Any value other than brightness gets the
 * volume label, null included.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvolio.udisk.R;

/**
 * The brightness or volume level shown in the middle while dragging.
 */
public class VodCenterProgressView extends VodCenterProgressWithTextView {

	public VodCenterProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInfo(CenterProgressInfo info, int progress, int max) {
		setInfo(progress, max, getContext().getString(info == CenterProgressInfo.CenterProgress_Brightness
				? R.string.vod_center_brightness : R.string.vod_center_volume));
	}
}
