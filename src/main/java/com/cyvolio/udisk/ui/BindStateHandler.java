/*
 * Shows the remote-download binding result. Message 1 with chooserEnabled set shows the bound text
 * and enables the REMOTE_DOWNLOAD item. Any other message, or chooserEnabled false, shows the
 * unbound text and disables the item.
 */
package com.cyvolio.udisk.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.cyvolio.udisk.R;

class BindStateHandler extends Handler {
    final NetAndRemoteDownloadActivity activity;

    BindStateHandler(NetAndRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than 1, such as 2, takes this branch.
        if (msg.what != 1 || !this.activity.chooserEnabled) {
            ((TextView) this.activity.findViewById(R.id.sett_remotedownload_binder)).setText(R.string.sett_remote_download_unbind);
            this.activity.setItemEnabled(SetupStep.REMOTE_DOWNLOAD, false);
        } else {
            ((TextView) this.activity.findViewById(R.id.sett_remotedownload_binder)).setText(R.string.sett_remote_download_bind);
            this.activity.setItemEnabled(SetupStep.REMOTE_DOWNLOAD, true);
        }
    }
}
