/*
 * Forwards each reported state value unchanged to the pager's setPagerState.
 */
package com.cyvolio.udisk.ui;

class PageIndexListener implements OnStateChangedListener {

	final MainTabsPager pager;

	PageIndexListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onStateChanged(int state) {

		this.pager.setPagerState(state);

		return;
	}
}
