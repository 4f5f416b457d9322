/*
 * A ProgressBar that draws a text string centred over the bar, painted white. setText stores the
 * string and onDraw renders it after the bar itself.
 */
package com.cyvolio.udisk.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
	private Paint paint;
	private String text;
	
	public TextProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 获取文字边界并定义Rect对象
		Rect rect = new Rect();
		// Measures the text's bounds so it can be centred. text must be set before the first draw.
		paint.getTextBounds(text,  0, text.length(), rect);
		// 获取文字的x, y坐标
		int x = getWidth()/2 - rect.centerX();
		int y = getHeight()/2 - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
	}

	/**
	 * No redraw is requested here, so new text appears at the next draw.
	 */
	public synchronized void setText(String text) {
		this.text = text;
	}
}
