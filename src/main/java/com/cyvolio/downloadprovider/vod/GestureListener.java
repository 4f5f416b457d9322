package com.cyvolio.downloadprovider.vod;

/**
 * Gestures on the video. A move passes the new point as (x1, y1) and the previous one as (x2, y2).
 */
public interface GestureListener {
	void onTouchSingleTap();

	void onTouchDoubleTap();

	void onTouchMoveStart(TouchMoveDirection direction);

	void onTouchMoveHorizontal(float x1, float y1, float x2, float y2);

	void onTouchMoveVolume(float x1, float y1, float x2, float y2);

	void onTouchMoveBrightness(float x1, float y1, float x2, float y2);

	void onTouchMoveEnd(TouchMoveDirection direction);
}
