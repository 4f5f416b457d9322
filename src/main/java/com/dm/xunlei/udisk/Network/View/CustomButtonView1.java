/*
 * Builds a row with a title, a summary and either a status image or an image toggle button,
 * inflated from one layout that fills this LinearLayout. The on/off flag lives in toogleOn, and
 * setToogleState changes it together with the button's background. Toggle clicks go to
 * ToggleClickHandler, which reads toogleOn and calls toogleListener directly, so
 * setOnToogleClickListener must be called before the button can be clicked.
 */
package com.dm.xunlei.udisk.Network.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dm.wifi.common.helper.ViewInflater;
import com.dm.xunlei.udisk.wificonnect.DrawableRes;
import com.dm.xunlei.udisk.wificonnect.LayoutIds;
import com.dm.xunlei.udisk.wificonnect.ViewIds;

public class CustomButtonView1 extends LinearLayout {

	private TextView titleView;
	private TextView summaryView;
	private ImageButton toggleButton;
	private LinearLayout imageContainer;
	private ImageView statusImage;
	private Context context;
	/**
	 * Package-private so ToggleClickHandler can read it; stays null until setOnToogleClickListener
	 * is called.
	 */
	OnToogleListener toogleListener;
	/**
	 * Starts false; setToogleState is what changes it.
	 */
	boolean toogleOn = false;

	public CustomButtonView1(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public CustomButtonView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	/**
	 * Runs from both constructors, so the child views the setters use are looked up before any
	 * setter can run.
	 */
	private void initView(Context context) {
		View root = ViewInflater.inflate2(context,
				LayoutIds.dm_lib_wifi_common_item_text_lr_image_r);
		titleView = (TextView) root.findViewById(ViewIds.tvTitle);
		summaryView = (TextView) root.findViewById(ViewIds.tvSummary);
		toggleButton = (ImageButton) root.findViewById(ViewIds.ib_toogle);
		toggleButton.setOnClickListener(new ToggleClickHandler(this));
		imageContainer = (LinearLayout) root.findViewById(ViewIds.ll_image_tv);
		statusImage = (ImageView) root.findViewById(ViewIds.ivImage);

		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(root, rootParams);
	}
	
	public boolean isToogleOn() {
		return toogleOn;
	}

	/**
	 * GONE removes the image area from the layout, so the toggle button takes its place in the
	 * row.
	 */
	public void showToggleButton() {
		toggleButton.setVisibility(View.VISIBLE);
		imageContainer.setVisibility(View.GONE);
	}

	public void setOnToogleClickListener(OnToogleListener toogleListener) {
		this.toogleListener = toogleListener;
	}

	public void setSummary(String summary) {
		summaryView.setText(summary);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * false shows the close drawable and true the open one, so the flag and the picture always
	 * change together.
	 */
	public void setToogleState(boolean isOpen) {
		if (!isOpen) {
			toogleOn = false;
			toggleButton.setBackgroundDrawable(getResources().getDrawable(
					DrawableRes.dm_lib_wifi_togglebutton_close));
		} else {
			toogleOn = true;
			toggleButton.setBackgroundDrawable(getResources().getDrawable(
					DrawableRes.dm_lib_wifi_togglebutton_open));
		}
	}
}
