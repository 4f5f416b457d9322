/*
 * A LinearLayout that shows a Wi-Fi icon between a top and a bottom connector line. setType
 * chooses which of the three parts are shown for the item's position, and setEnabled recolours
 * both lines and swaps the icon image.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvolio.udisk.R;

public class WifiLeftIcon extends LinearLayout {
	private ImageView icon = null;
	private View topLine = null;
	private View bottomLine = null;
	/**
	 * Defaults to TYPE_MIDDLE, but no visibility is applied until setType is called.
	 */
	private int type = TYPE_MIDDLE;

	public static final int TYPE_TOP = 1;
	public static final int TYPE_MIDDLE = 2;
	public static final int TYPE_BOTTOM = 3;
	public static final int TYPE_SINGLE = 4;

	/**
	 * Only the two-argument constructor inflates the child layout. With this one the view fields
	 * stay null, so setEnabled and setType need a view built from XML.
	 */
	public WifiLeftIcon(Context ctx) {
		super(ctx);
	}

	public WifiLeftIcon(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		inflate(ctx, R.layout.wifi_left_icon, this);
		icon = (ImageView) findViewById(R.id.icon);
		topLine = findViewById(R.id.top_line);
		bottomLine = findViewById(R.id.bottom_line);
	}

	@Override
	public void setEnabled(boolean enabled) {
		int lineColor;
		if (enabled) {
			lineColor = 0xFF84E443;
			icon.setImageResource(R.drawable.left_wifi_enable);
		} else {
			lineColor = 0xFFC8C8C8;
			icon.setImageResource(R.drawable.left_wifi_disable);
		}
		topLine.setBackgroundColor(lineColor);
		bottomLine.setBackgroundColor(lineColor);
	}

	/**
	 * INVISIBLE keeps a hidden line's space, while GONE removes it; TYPE_SINGLE removes both the
	 * icon and the top line. A value outside 1 to 4 is stored but changes no visibility.
	 */
	public void setType(int type) {
		this.type = type;
		switch (this.type) {
		case TYPE_TOP:
			topLine.setVisibility(View.INVISIBLE);
			bottomLine.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			break;
		case TYPE_MIDDLE:
			topLine.setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			break;
		case TYPE_BOTTOM:
			topLine.setVisibility(View.VISIBLE);
			bottomLine.setVisibility(View.INVISIBLE);
			icon.setVisibility(View.VISIBLE);
			break;
		case TYPE_SINGLE:
			topLine.setVisibility(View.GONE);
			bottomLine.setVisibility(View.VISIBLE);
			icon.setVisibility(View.GONE);
			break;
		}
	}
}
