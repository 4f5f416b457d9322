/*
 * Shows a title above a summary, both inflated from one layout and filled in only through the two
 * setters.
 */
package com.dm.xunlei.udisk.Network.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dm.wifi.common.helper.ViewInflater;
import com.dm.xunlei.udisk.wificonnect.LayoutIds;
import com.dm.xunlei.udisk.wificonnect.ViewIds;

public class UpDownTextView extends LinearLayout {

	private TextView titleView;
	private TextView summaryView;

	public UpDownTextView(Context context) {
		super(context);
		initView(context);
	}

	public UpDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Runs from both constructors; the inflated root is added with default layout parameters
	 * rather than explicit MATCH_PARENT ones.
	 */
	private void initView(Context context) {
		View root = ViewInflater.inflate2(context,
				LayoutIds.dm_lib_wifi_ap_info_title_and_summary);
		titleView = (TextView) root.findViewById(ViewIds.tvTitle);
		summaryView = (TextView) root.findViewById(ViewIds.tvSummary);
		addView(root);
	}

	/**
	 * Sets the child text directly; nothing else in the view depends on it.
	 */
	public void setSummary(String summary) {
		summaryView.setText(summary);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
