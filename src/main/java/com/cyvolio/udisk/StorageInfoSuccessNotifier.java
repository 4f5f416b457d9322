/*
 * Runnable that delivers summed storage totals to the listener. The mode is read when it runs, not
 * when it was posted. If the mode has moved away from 2 in the meantime, the result is dropped
 * without any callback.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.image.AppLog;

class StorageInfoSuccessNotifier
  implements Runnable
{
  final StorageInfoThread thread;
  private final StorageInfo storageInfo;
  private final StorageInfoListener listener;

  StorageInfoSuccessNotifier(StorageInfoThread storageInfoThread, StorageInfoListener listener, StorageInfo storageInfo)
  {
    this.thread = storageInfoThread;
    this.listener = listener;
    this.storageInfo = storageInfo;
  }

  public void run()
  {
    int mode = this.thread.config.getMode();
    AppLog.debug(UDiskConfig.TAG, "run, getMountMode=" + mode);
    if (mode == 2)
      this.listener.onStorageInfo(this.storageInfo);
  }
}
