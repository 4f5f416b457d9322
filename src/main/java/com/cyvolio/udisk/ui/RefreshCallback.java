/*
 * Routes back events to the pager's handleBack, the same call RefreshClickListener makes.
 */
package com.cyvolio.udisk.ui;

class RefreshCallback implements OnBackListener {

	final MainTabsPager pager;

	RefreshCallback(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onBack() {

		this.pager.handleBack();

		return;
	}
}
