/*
 * Dialog confirm handler: whichever button is pressed, it asks the stored FileOperationBar to
 * start operation code 2 on the file list it was built with.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

import java.util.List;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final FileOperationBar bar;
    private final List files;

    ConfirmClickListener(final FileOperationBar fileOperationBar, final List files2) {
        this.bar = fileOperationBar;
        files = files2;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        bar.startFileOperation(2, files);
    }

}
