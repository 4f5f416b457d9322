/*
 * Handles raw touches on the reader: it records where a press began, marks movement, and treats a
 * release within 10 pixels of that start on both axes as a tap. A tap either turns the page or
 * toggles the title bar, depending on SourceConfig.source and on where across the screen it lands.
 * It returns false, so the view still receives every event.
 */
package com.example.textreader;

import android.view.MotionEvent;
import android.view.View;

import com.norvinia.source.SourceConfig;
import com.norvinia.source.SourceType;

class TouchListener implements View.OnTouchListener {
    final SimpleTextReaderActivity activity;

    TouchListener(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
    	// Both gesture detectors see every event first, before the tap logic: the reader view's
    	// scrolls the page up and down, FlingListener's turns it on a sideways fling.
    	activity.gestureDetector.onTouchEvent(motionevent);
    	activity.flingDetector.onTouchEvent(motionevent);
        // Action 0 is ACTION_DOWN: it clears longPressed and touchMoved and stores the start point
        // in fontSizeScale (x) and lineSpacing (y), which the release test below reads back;
        // action 2, ACTION_MOVE, only sets touchMoved.
        if (motionevent.getAction() == 0) {
        	activity.longPressed = false;
        	activity.touchMoved = false;
        	activity.fontSizeScale = motionevent.getX();
        	activity.lineSpacing = motionevent.getY();
        }
        if (motionevent.getAction() == 2)
        	activity.touchMoved = true;
        // Action 1 is ACTION_UP, and only distance decides a tap, since touchMoved and longPressed
        // aren't read. Example: a press at (200, 300) released at (208, 295) differs by 8 and 5,
        // so it counts as a tap.
        if (motionevent.getAction() == 1
                && (double) Math.abs(activity.fontSizeScale
                        - motionevent.getX()) < 10D
                && (double) Math.abs(activity.lineSpacing
                        - motionevent.getY()) < 10D) {
            if (SourceConfig.source == SourceType.DaMai) {
                // For the checked SourceType, with screenWidth 900 the integer thirds are 300 and
                // 600: x 250 goes back, x 700 goes forward, and x from 300 to 600 toggles the
                // title bar, where visibility 0 is View.VISIBLE.
                if (motionevent.getX() < (float) (activity.screenWidth / 3))
                	activity.previousPage();
                else if (motionevent.getX() > (float) ((activity.screenWidth * 2) / 3))
                	activity.nextPage();
                else if (activity.titleBar.getVisibility() == 0)
                	activity.hideTitleBar();
                else
                	activity.showTitleBar();
            } else if (activity.titleBar.getVisibility() == 0) {
            	activity.hideTitleBar();
            } else {
            	activity.showTitleBar();
            }
        }
        activity.lastTouchX = motionevent.getX();
        return false;
    }
}
