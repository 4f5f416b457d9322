/*
 * Worker thread that syncs the media store for the explorer's category. When the sync is done, it
 * sends the gridPadding message to callbackHelper, so handling continues on that handler.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.FileDbUpdater;

class RefreshThread2 extends Thread {
    final RefreshListener2 parent;

    RefreshThread2(RefreshListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The sync runs first, so the message is sent only after it returns.
        FileDbUpdater.getInstance().syncMediaStore(parent.view.category);
        parent.view.callbackHelper.obtainMessage(FileExplorerView.gridPadding).sendToTarget();
    }
}
