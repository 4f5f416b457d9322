/*
 * Loads play records into the manager's playRecords map on a background thread, then posts
 * VodLoadedRunnable to the handler. When the PlayInfo has a URL, only that URL's record is added;
 * otherwise the map is cleared and refilled with every record from PlayRecordManager. The handler
 * then runs the runnable on its own thread after either path.
 */
package com.cyvolio.udisk;

import android.os.Handler;
import android.text.TextUtils;

import com.cyvolio.downloadprovider.vod.info.PlayInfo;
import com.cyvolio.downloadprovider.vod.record.PlayRecord;
import com.cyvolio.downloadprovider.vod.record.PlayRecordManager;

import java.util.List;

class VodLoadThread2 extends Thread
{
    final UDiskManager manager;
    private final PlayInfo vodInfo;
    private final Handler handler;

    VodLoadThread2(UDiskManager mgr, PlayInfo vodInfo, Handler handler)
    {
        this.manager = mgr;
        this.vodInfo = vodInfo;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        if ((this.vodInfo != null) && (!TextUtils.isEmpty(this.vodInfo.url)))
        {
            PlayRecord playRecord = PlayRecordManager.getInstance().getRecord(this.vodInfo.url);
            // The lock is this thread object, so it orders access only among blocks that
            // synchronize on the same instance.
            synchronized (this)
            {
                this.manager.playRecords.put(playRecord.key, playRecord);
            }
        }
        else
        {
            synchronized (this)
            {
                this.manager.playRecords.clear();
            }
            List<PlayRecord> list = PlayRecordManager.getInstance().getRecords();
            if (list != null)
            {
                synchronized (this)
                {
                    for (PlayRecord record : list)
                    {
                        this.manager.playRecords.put(record.key, record);
                    }
                }
            }
            this.handler.obtainMessage(UDiskManager.ROOT_TYPE);
        }
        // Posted after both branches, so the flag is set on the handler's thread once loading has
        // finished.
        this.handler.post(new VodLoadedRunnable(this));
    }
}
