/*
 * Keeps the activity's caption in step with the pager by forwarding the selected URL and a
 * one-based index on each selection; the scroll callbacks do nothing.
 */
package com.dm.xunlei.udisk.ImageReader;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	PageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is zero-based, so index 0 of 4 images shows 1/4.
		activity.updateInfo(activity.imageUrls[position], position + 1,
				activity.imageUrls.length);
	}

}
