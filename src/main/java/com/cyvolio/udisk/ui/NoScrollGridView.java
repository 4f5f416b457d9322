package com.cyvolio.udisk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// lets the grid take its full height so it does not scroll inside a scrolling parent
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				536870911, View.MeasureSpec.AT_MOST);
		// 536870911 is Integer.MAX_VALUE >> 2, small enough for a MeasureSpec's size bits. The
		// width spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
