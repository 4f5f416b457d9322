/*
 * Success-dialog button handler. When the dialog's checkbox is ticked, it saves 0 under
 * ShowFileOperationSucceed in UDiskConfig; an unticked box changes nothing.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

class ShowOperationSuccessListener implements DialogInterface.OnClickListener {

	ShowOperationSuccessListener(FileOperationBar bar, ConfirmDialog dialog) {
		this.bar = bar;
		this.confirmDialog = dialog;
	}

	final FileOperationBar bar;

	private final ConfirmDialog confirmDialog;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 记录操作
		if (confirmDialog.isChecked())
			UDiskConfig.getInstance()
					.putInt("ShowFileOperationSucceed", 0);
	}
}
