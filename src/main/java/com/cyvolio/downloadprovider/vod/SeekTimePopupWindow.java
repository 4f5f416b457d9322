package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows the time under the video seek bar's thumb while it is dragged.
 */
class SeekTimePopupWindow extends PopupWindow {
	private final TextView mTimeView;

	SeekTimePopupWindow(Context context) {
		super(context);
		mTimeView = new TextView(context);
		mTimeView.setTextColor(Color.WHITE);
		mTimeView.setBackgroundColor(0xCC000000);
		mTimeView.setPadding(12, 6, 12, 6);
		mTimeView.setText(context.getString(com.cyvolio.udisk.R.string.vod_time_format_default));
		setContentView(mTimeView);
		mTimeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	int getPopupWidth() {
		return mTimeView.getMeasuredWidth();
	}

	int getPopupHeight() {
		return mTimeView.getMeasuredHeight();
	}

	void setTime(String time) {
		mTimeView.setText(time);
	}
}
