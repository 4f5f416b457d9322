/*
 * Receives a play record for a video row. If the record still belongs to the file the row shows,
 * the last watched position is written into the holder's extra view as hours, minutes and seconds.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.vod.record.PlayRecord;
import com.cyvolio.udisk.VodResultCallback;

class PlayRecordCallback implements VodResultCallback {
    final FileExplorerAdapter adapter;
    private final ExtendedDetailViewHolder holder;

    PlayRecordCallback(FileExplorerAdapter adapter, ExtendedDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResult(PlayRecord result, Object id) {
        // id must equal the tag bindItem set on extra. A mismatch means the row was rebound to
        // another file, and the result is dropped. A null result leaves extra hidden.
        if (result != null && id.equals(holder.extra.getTag())) {
            holder.extra.setVisibility(View.VISIBLE);
            int ms = result.position;
            // position is in milliseconds. For example, 3723500 gives s = 3723, min = 62 % 60 = 2,
            // hour = 1 and s = 3, shown as 01:02:03 after a fixed "last watched to" label.
            int s = ms / 1000;
            int min = s / 60 % 60;
            int hour = s / 3600;
            s = s % 60;
            String time = String.format("%02d:%02d:%02d", hour, min, s);
            holder.extra.setText("上次观看到" + time);
            AppLog.debug(FileExplorerView.TAG, "OnGetPlayRecord() " + time);
        }
    }
}
