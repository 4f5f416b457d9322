/*
 * Tells the pager about each page selection so it can react to the new tab. Scroll offsets and
 * scroll state changes are ignored.
 */
package com.cyvolio.udisk.ui;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final MainTabsPager pager;

	PageChangeListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onPageSelected(int position) {

		this.pager.onTabChanged();

		return;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
