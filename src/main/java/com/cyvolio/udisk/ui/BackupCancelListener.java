/*
 * Dialog button handler that tells the owning backup activity to cancel the backup, whichever
 * button was pressed.
 */
package com.cyvolio.udisk.ui;

import android.content.DialogInterface;

class BackupCancelListener implements DialogInterface.OnClickListener {
    final OneKeyBackActivity activity;

    BackupCancelListener(OneKeyBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.cancelBackup();
    }
}
