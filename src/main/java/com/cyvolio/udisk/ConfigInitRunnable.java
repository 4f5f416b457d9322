/*
 * Deferred step that StreamCopyThread posts to UDiskStat's handler after copying the stat config,
 * so initStat runs on that handler's thread.
 */
package com.cyvolio.udisk;

import android.content.Context;

class ConfigInitRunnable implements Runnable {
    final StreamCopyThread             copyThread;
    private final Context context;

    ConfigInitRunnable(StreamCopyThread copyThread, Context context2) {
        this.copyThread = copyThread;
        this.context = context2;
    }

    @Override
    public void run() {
        UDiskStat.initStat(this.context);
    }
}
