/*
 * Builds one equal-width text tab per adapter page, in fixed colours rather than the library's
 * themed styles, and keeps the selected tab marked and scrolled to the centre as the pager turns.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator's TabPageIndicator (served only as a source package that no
 * longer builds against current Android): a strip of equal tabs titled with the pager adapter's
 * page titles. Clicking a tab turns the pager to it; the selected page's tab is marked, and page
 * changes are passed on to the listener given to setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.setOnPageChangeListener(this);
        tabs.removeAllViews();
        // A pager with no adapter gives a NullPointerException here, where the library throws
        // IllegalStateException, and binding the same pager again rebuilds the tabs instead of
        // returning early.
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                    new int[] {Color.WHITE, Color.DKGRAY}));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(SELECTED_COLOR));
            background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            tab.setBackgroundDrawable(background);
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        markSelected(pager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
        markSelected(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    private void markSelected(int item) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        markSelected(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
