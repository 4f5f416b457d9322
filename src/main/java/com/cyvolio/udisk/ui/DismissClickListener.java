/*
 * Dialog button handler whose click runs no code of its own, so the dialog's own button behaviour
 * is all that happens.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final MainTabsPager pager;

	DismissClickListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		return;
	}
}
