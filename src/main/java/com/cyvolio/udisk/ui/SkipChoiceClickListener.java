/*
 * Conflict-dialog button handler that writes 1 to the OperationSlot's progress, or -1 when the
 * checkbox is ticked, and then releases its lock so the waiting operation proceeds.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

// 点击跳过按钮的事件响应
class SkipChoiceClickListener implements DialogInterface.OnClickListener {

    SkipChoiceClickListener(FileOperationBar bar,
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
            slot.progress = -1;
        else
            slot.progress = 1;
        // The write comes before the release, so the woken side reads the chosen code.
        slot.lock.release();
    }
}
