/*
 * Answers a same-name conflict with code 1, or -1 when the box is checked, then releases the
 * task's lock. It follows the same pattern as ReplaceChoiceClickListener, which uses 3 and -3.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

class SkipChoiceClickListener2 implements DialogInterface.OnClickListener {

	private final ConfirmDialog choice;
	private final OperationSlot task;

	final MainTabsPager pager;

	SkipChoiceClickListener2(MainTabsPager pager, ConfirmDialog choice, OperationSlot task) {

		this.pager = pager;

		this.choice = choice;
		this.task = task;

		return;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (this.choice.isChecked()) {
			this.task.progress = -1;
		}
		else {
			this.task.progress = 1;
		}

		this.task.lock.release();

		return;
	}
}
