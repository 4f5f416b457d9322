/*
 * A view click runs the pager's handleBack, the same as RefreshCallback's back event.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final MainTabsPager pager;

	RefreshClickListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onClick(View view) {

		this.pager.handleBack();

		return;
	}
}
