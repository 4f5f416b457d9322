/*
 * A vertical position marker that paints one full-width rectangle whose bottom edge moves down as
 * progress grows. Thumb size and position are recomputed from max, progress and the measured size
 * on every draw. setProgress triggers a redraw, while changes to max and color show only at the
 * next draw.
 */
package com.norvinia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class SimpleProgressBar extends View {

	private int color;
	private int max ;
	private int minThumbHeight;
	private int progress;
	private int viewHeight;
	private int viewWidth;
	
	private Context context;

	public SimpleProgressBar(Context context) {
		super(context);
		initView(context);
	}

	public SimpleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SimpleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Until changed, the minimum thumb height is 20 px.
	 */
	private void initView(Context context) {
		this.context = context;
		this.setMinThumbHeight(20);
		this.setColor(0xffA9A9A9);
	}
	
	/**
	 * With height 600, max 30 and progress 15, the bottom is 300. A bottom smaller than the thumb
	 * height is raised to it, and with max 0 the bottom is the full height.
	 */
	private int getThumbBottom(){
		int bottom = 0;
		int valideHeight = this.getViewHeight();
		int max = this.getMax();
		int progress = this.getProgress();
		if(max != 0){
			bottom = valideHeight * progress / max;
			if(bottom <= this.getThumbHeight()){
				bottom = this.getThumbHeight();
			}
		}
		else{
			bottom = this.getViewHeight();
		}
		return bottom;
	}
	/**
	 * One step of the bar is height / max, floored at the minimum: height 600 with max 300 gives
	 * 2, which is raised to 20. With max 0 the thumb fills the bar.
	 */
	private int getThumbHeight(){
		int height = 0;
		int max = this.getMax();
		int viewHeight = this.getViewHeight();
		if(max != 0){
			height = viewHeight / max;
			if(height <= this.getMinThumbHeight()){
				height = this.getMinThumbHeight();
			}
		}
		else{
			height = this.getViewHeight();
		}
		return height;
	}
	private Rect getThumbRect(){
		Rect rect = new Rect(0, 0, 0, 0);
		rect.left = 0;
		rect.right = this.getViewWidth();
		rect.top = this.getThumbTop();
		rect.bottom = this.getThumbBottom();
		return rect;
	}
	/**
	 * Bottom minus thumb height, clamped at 0, so a thumb raised to its minimum never starts above
	 * the view.
	 */
	private int getThumbTop(){
		int top = this.getThumbBottom() - this.getThumbHeight();
		if(top < 0){
			top = 0;
		}
		return top;
	}  
	/**
	 * Height minus thumb height, the room the thumb has to move in.
	 */
	private int getValidatePlace(){
		int validatePlace = 0;
		int height = this.getViewHeight();
		int thumbHeight = this.getThumbHeight();
		validatePlace = height - thumbHeight;
		return validatePlace;
	}

	public int getColor() {
		return color;
	}
	public int getMax() {
		return max;
	}
	public int getMinThumbHeight() {
		return minThumbHeight;
	}
	public int getProgress() {
		return progress;
	}
	public int getViewHeight() {
		return viewHeight;
	}
	public int getViewWidth() {
		return viewWidth;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(this.getColor());
		p.setTypeface(Typeface.DEFAULT);
		p.setAntiAlias(true);//抗锯齿
		
		Rect rect = this.getThumbRect();
		Log.d("","Rect = " + rect.toString());
		canvas.drawRect(rect, p);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the spec sizes; under an AT_MOST spec these are upper bounds.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setMax(int max) {
		this.max = max;
	}
	
	public void setMinThumbHeight(int minThumbHeight) {
		this.minThumbHeight = minThumbHeight;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}
	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}
}
