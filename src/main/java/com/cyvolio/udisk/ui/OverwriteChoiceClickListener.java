/*
 * Conflict-dialog button handler that stores a code in the OperationSlot and then releases the
 * slot's lock so the waiting operation continues.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

class OverwriteChoiceClickListener implements
        DialogInterface.OnClickListener {

    OverwriteChoiceClickListener(FileOperationBar bar,
            ConfirmDialog dialog, OperationSlot slot) {
        this.bar = bar;
        this.confirmDialog = dialog;
        this.slot = slot;
    }

    final FileOperationBar bar;

    private final ConfirmDialog confirmDialog;

    private final OperationSlot slot;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 记录操作
        if (confirmDialog.isChecked())
            slot.progress = -3;
        else
            slot.progress = 3;
        // The release comes after the write, so whoever waits on the lock sees the new progress
        // value.
        slot.lock.release();
    }
}
