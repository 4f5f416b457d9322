/*
 * Dialog button handler that asks the pager's file service to cancel its current operation through
 * cancelCurOperation2.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

class CancelOperationClickListener2 implements DialogInterface.OnClickListener {

	final MainTabsPager pager;

	CancelOperationClickListener2(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		this.pager.fileService.cancelCurOperation2();

		return;
	}
}
