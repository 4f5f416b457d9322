/*
 * When the dialog's box is checked at click time, stores 0 under ShowFileOperationSucceed in
 * UDiskConfig. Otherwise the setting is left as it is.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

class ShowSucceedClickListener implements DialogInterface.OnClickListener {

	private final ConfirmDialog choice;

	final MainTabsPager pager;

	ShowSucceedClickListener(MainTabsPager pager, ConfirmDialog choice) {

		this.pager = pager;

		this.choice = choice;

		return;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (this.choice.isChecked()) {
			UDiskConfig.getInstance().putInt("ShowFileOperationSucceed", 0);
		}

		return;
	}
}
