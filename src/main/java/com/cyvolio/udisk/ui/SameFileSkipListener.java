/*
 * The other same-name dialog button: it answers 1, or -1 when the dialog's box is checked, and
 * releases the waiting worker.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

class SameFileSkipListener implements DialogInterface.OnClickListener {
    final OneKeyBackActivity activity;
    private final ConfirmDialog conflictResult;
    private final OperationSlot request;

    SameFileSkipListener(OneKeyBackActivity activity, ConfirmDialog conflictResult, OperationSlot request) {
        this.activity = activity;
        this.conflictResult = conflictResult;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.conflictResult.isChecked()) {
            this.request.progress = -1;
        } else {
            this.request.progress = 1;
        }
        // Without this release, the worker's second acquire in onSameFile2 never returns and the
        // transfer hangs.
        this.request.lock.release();
    }
}
