/*
 * Queries the device's Storage parameter through SysInfoClient on a separate thread and adds every
 * returned item into one StorageInfo. It then posts a success or failure notifier through the
 * config's manager. Each notifier checks the mode again before calling the listener.
 */
package com.cyvolio.udisk;

import android.util.Log;

import com.dm.network.SysInfoClient;
import com.dm.router.model.ParamItem;

import java.util.Iterator;
import java.util.List;

class StorageInfoThread extends Thread
{
  final UDiskConfig config;
  private final StorageInfoListener listener;

  StorageInfoThread(UDiskConfig manager, StorageInfoListener listener)
  {
    this.config = manager;
    this.listener = listener;
  }

  public void run()
  {
    StorageInfo info = new StorageInfo(this.config);

    // Stays false when the fetch fails or the list is null; an empty list still counts as success,
    // with all three totals left at zero.
    boolean ret = false;

    SysInfoClient client = new SysInfoClient(SysInfoClient.HOST);
    if (client.fetchParameterDefault("Storage")) {
      List items = client.getList();
      if (items != null) {
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
          ParamItem item = (ParamItem)iter.next();
          info.totalSize += item.totalByte;
          info.usedSize += item.usedByte;
          info.freeSize += item.freeByte;
        }

        Log.d(UDiskConfig.TAG, "total = " + info.totalSize + ", used = " + info.usedSize + ", free = " + info.freeSize);
        ret = true;
      }

    }

    // With no listener, the totals are computed and then discarded, and nothing is posted.
    if (this.listener != null)
    {
      if (ret)
        this.config.manager.post(new StorageInfoSuccessNotifier(this, this.listener, info));
      else
        this.config.manager.post(new StorageInfoFailureNotifier(this, this.listener));
    }
  }
}
