/*
 * Answers a same-name conflict with the replace choice. It writes the answer code into the task's
 * progress field and then releases the task's lock.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

class ReplaceChoiceClickListener implements DialogInterface.OnClickListener {

	private final ConfirmDialog choice;
	private final OperationSlot task;

	final MainTabsPager pager;

	ReplaceChoiceClickListener(MainTabsPager pager, ConfirmDialog choice, OperationSlot task) {

		this.pager = pager;

		this.choice = choice;
		this.task = task;

		return;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// a negative value applies the choice to all remaining files
		if (this.choice.isChecked()) {
			this.task.progress = -3;
		}
		else {
			this.task.progress = 3;
		}

		// The code is written before the release so it is already in place when whatever waits on
		// the lock continues.
		this.task.lock.release();

		return;
	}
}
