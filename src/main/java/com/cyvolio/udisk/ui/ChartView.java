/*
 * Builds a doughnut chart of storage use across seven categories (video, image, doc, music, zip,
 * other, free) and places it into a LinearLayout. The constructor creates the chart view first and
 * then fills the shared data series and renderer it was built from. attachTo then swaps the chart
 * into a layout and repaints it.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.achartengine.GraphicalView;

public class ChartView {
	
	/**
	 * Chart view made once in the constructor and reused by every attachTo call.
	 */
	private GraphicalView chartView;
	/**
	 * Data series and renderer are created here so the factory call can bind the view to these
	 * same objects before they are filled.
	 */
	private org.achartengine.model.MultipleCategorySeries chartData = new org.achartengine.model.MultipleCategorySeries("");
	private org.achartengine.renderer.DefaultRenderer chartConfig = new org.achartengine.renderer.DefaultRenderer();
	
	public ChartView(Context context,
			double music, double video, double photo,
			double doc, double zip, double other, double free,
			int musicColor, int videoColor, int photoColor,
			int docColor, int zipColor, int otherColor, int freeColor) {
		
		chartView = org.achartengine.ChartFactory.getDoughnutChartView(context, chartData, chartConfig);
		// The values are listed in label order (video, image, doc, music, zip, other, free), not
		// in the constructor's parameter order.
		chartData.add(new String[] {"video", "image", "doc", "music", "zip", "other", "free"}, new double[] { video, photo, doc, music, zip, other, free });
		// Colors must stay in the same order as the values above, because the Nth series renderer
		// colors the Nth value.
		int[] colors = new int[] { videoColor, photoColor, docColor, musicColor, zipColor, otherColor, freeColor };
		
		// Adds one renderer per category, seven in all, in the color order above.
		for (int color : colors) {
			org.achartengine.renderer.SimpleSeriesRenderer renderer = new org.achartengine.renderer.SimpleSeriesRenderer();
			renderer.setColor(color);
			renderer.setShowLegendItem(false);
			chartConfig.addSeriesRenderer(renderer);
		}
		
		chartConfig.setShowLegend(false);
		chartConfig.setShowLabels(false);
		chartConfig.setZoomButtonsVisible(false);
		chartConfig.setPanEnabled(false);
		chartConfig.setZoomEnabled(false);
		chartConfig.setStartAngle(270.0F);
		chartConfig.setScale(1.4f);
	}
	
	public void attachTo(LinearLayout linearLayout) {
		
		attachTo(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void attachTo(LinearLayout linearLayout, ViewGroup.LayoutParams layoutParams) {
		
		// Clears the layout first, so the chart replaces whatever the layout held before.
		linearLayout.removeAllViews();
		linearLayout.addView(chartView, layoutParams);
		chartView.repaint();
	}
	
}
