/*
 * Runnable posted when a storage query fails. It reports null to the listener, but only if the
 * mount mode, read when it runs, is still 2.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.image.AppLog;

class StorageInfoFailureNotifier
  implements Runnable
{
  final StorageInfoThread thread;
  private final StorageInfoListener listener;

  StorageInfoFailureNotifier(StorageInfoThread storageInfoThread, StorageInfoListener listener)
  {
    this.thread = storageInfoThread;
    this.listener = listener;
  }

  public void run()
  {
    int mode = this.thread.config.getMode();
    AppLog.debug(UDiskConfig.TAG, "run, getMountMode=" + mode);
    if (mode == 2)
      this.listener.onStorageInfo(null);
  }
}
