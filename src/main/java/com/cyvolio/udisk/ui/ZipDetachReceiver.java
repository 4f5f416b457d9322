package com.cyvolio.udisk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Closes the archive browser when the U-disk is detached
class ZipDetachReceiver extends BroadcastReceiver {
    final ZipExplorer owner;

    ZipDetachReceiver(ZipExplorer owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.finish();
    }
}
