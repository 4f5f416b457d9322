package com.cyvolio.udisk.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.a.b_2;

public class ChartView {
	
	private b_2 chartView;
	private org.a.b.b chartData = new org.a.b.b("");
	private org.a.c.b chartConfig = new org.a.c.b();
	
	public ChartView(Context context,
			double music, double video, double photo,
			double doc, double zip, double other, double free,
			int musicColor, int videoColor, int photoColor,
			int docColor, int zipColor, int otherColor, int freeColor) {
		
		chartView = org.a.a_2.a(context, chartData, chartConfig);
		// Labels and values run in the order video, image, doc, music, zip, other, free. This
		// differs from the constructor's parameter order.
		chartData.a(new String[] {"video", "image", "doc", "music", "zip", "other", "free"}, new double[] { video, photo, doc, music, zip, other, free });
		// Must follow the same order as the values above, so each slice gets its own colour.
		int[] colors = new int[] { videoColor, photoColor, docColor, musicColor, zipColor, otherColor, freeColor };
		
		// One renderer per series, added in series order.
		for (int color : colors) {
			org.a.c.c renderer = new org.a.c.c();
			renderer.a(color);
			renderer.a(false);
			chartConfig.a(renderer);
		}
		
		chartConfig.b(false);
		chartConfig.a(false);
		chartConfig.d(false);
		chartConfig.e(false);
		chartConfig.c(false);
		chartConfig.b(270.0F);
		chartConfig.a(1.4f);
	}
	
	public void attachTo(LinearLayout linearLayout) {
		
		attachTo(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void attachTo(LinearLayout linearLayout, ViewGroup.LayoutParams layoutParams) {
		
		// Any earlier children are removed, so the layout holds only this chart.
		linearLayout.removeAllViews();
		linearLayout.addView(chartView, layoutParams);
		chartView.d();
	}
	
}
