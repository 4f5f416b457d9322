/*
 * Turns a horizontal fling into a page change: the end x minus the start x decides the direction.
 */
package com.example.textreader;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
    final SimpleTextReaderActivity activity;

    FlingListener(SimpleTextReaderActivity simpletextreaderactivity) {
        super();
        activity = simpletextreaderactivity;
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
            float f, float f1) {
        float f2 = motionevent1.getX() - motionevent.getX();
        @SuppressWarnings("unused")
		float f3 = motionevent1.getY() - motionevent.getY();
        // Example: a fling from x 300 to 450 gives 150, which is over 100, so goToPage(0) runs;
        // from 300 to 150 gives -150, so goToPage(1) runs; anything from -100 to 100 changes
        // nothing, and the fling is still consumed.
        if (f2 > 100F)
        	activity.goToPage(0);
        else if (f2 < -100F)
        	activity.goToPage(1);
        return true;
    }
}
