/*
 * Confirm button of a delete dialog. It keeps the chosen files and starts operation 2 on them
 * through the pager.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import java.util.List;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

	private final List files;

	final MainTabsPager pager;

	DeleteConfirmClickListener(MainTabsPager pager, List files) {

		this.pager = pager;

		this.files = files;

		return;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Code 2 is the same value OperationButtonClickListener passes for op_delete.
		this.pager.startFileOperation(2, this.files);

		return;
	}
}
