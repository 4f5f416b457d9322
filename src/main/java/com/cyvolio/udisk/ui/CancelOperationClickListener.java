/*
 * Dialog button listener that cancels the running file operation by calling cancelCurOperation2 on
 * the service held by its FileOperationBar.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

class CancelOperationClickListener implements DialogInterface.OnClickListener {

    CancelOperationClickListener(FileOperationBar bar) {
        this.bar = bar;
    }

    final FileOperationBar bar;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bar.service.cancelCurOperation2();
    }
}
