/*
 * A ViewPager whose page swiping can be switched off. While scrollable is false it never
 * intercepts touch events, so gestures reach the child views instead of starting a page drag. It
 * starts as true.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {  
    private boolean scrollable = true;  
    public ControlScrollViewPager(Context context) {  
        super(context);  
    }  
    public ControlScrollViewPager(Context context, AttributeSet attrs){  
        super(context, attrs);  
    }  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        if(scrollable){  
            return super.onInterceptTouchEvent(ev);  
        }  
        return false;  
    }  
   
    public void setScrollable(boolean scroll){  
        this.scrollable = scroll;  
    }  
}
