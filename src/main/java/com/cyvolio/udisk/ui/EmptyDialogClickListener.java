/*
 * Dialog button listener for buttons that need no action on click; it keeps a reference to its
 * FileOperationBar.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

// 空实现
class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    EmptyDialogClickListener(FileOperationBar bar) {
        this.bar = bar;
    }

    final FileOperationBar bar;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
