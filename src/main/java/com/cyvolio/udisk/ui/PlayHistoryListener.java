/*
 * Reacts to play-history changes by logging the first record's name. It then asks UDiskManager to
 * load that record's play data, with the explorer's callbackHelper receiving the result.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.vod.OnPlayHistoryChangedListener;
import com.cyvolio.downloadprovider.vod.info.PlayInfo;
import com.cyvolio.udisk.UDiskManager;

class PlayHistoryListener implements OnPlayHistoryChangedListener {
    final FileExplorerView view;

    PlayHistoryListener(FileExplorerView view) {
        this.view = view;
    }

    @Override
    public void onPlayHistoryChanged(PlayInfo firstRecord) {
        // firstRecord is dereferenced here, so this listener needs a non-null record.
        AppLog.debug(FileExplorerView.TAG, "onPlayHistoryChanged() url = " + firstRecord.name);
        UDiskManager.getInstance().loadPlayRecord2(view.callbackHelper, firstRecord);
    }
}
