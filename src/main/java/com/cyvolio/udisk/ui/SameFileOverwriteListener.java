/*
 * Dialog button handler for a same-name conflict. It writes 3, or -3 when the dialog's box is
 * checked, into the request, then releases the worker blocked in onSameFile2.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;

class SameFileOverwriteListener implements DialogInterface.OnClickListener {
    final OneKeyBackActivity activity;
    private final ConfirmDialog conflictResult;
    private final OperationSlot request;

    SameFileOverwriteListener(OneKeyBackActivity activity, ConfirmDialog conflictResult, OperationSlot request) {
        this.activity = activity;
        this.conflictResult = conflictResult;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // a negative answer applies to all remaining files
        if (this.conflictResult.isChecked()) {
            this.request.progress = -3;
        } else {
            this.request.progress = 3;
        }
        // The release must come after the write, because the worker reads progress as soon as it
        // wakes; a negative value is then reused for every later conflict.
        this.request.lock.release();
    }
}
