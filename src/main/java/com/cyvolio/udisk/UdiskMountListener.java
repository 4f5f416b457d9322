/*
 * Handles mount and unmount events delivered through ReceiverRegistry. It updates UDiskConfig,
 * then notifies UdiskMonitor's listeners of the resulting mode.
 */
package com.cyvolio.udisk;

import android.content.Intent;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.receiver.BaseNetworkReceiver;

class UdiskMountListener extends BaseNetworkReceiver
{
  final UdiskMonitor monitor;

  UdiskMountListener(UdiskMonitor monitor)
  {
    this.monitor = monitor;
  }

  @Override
  public void onUsbMounted(Intent intent)
  {
    String mountPath = intent.getStringExtra("MOUNTPATH");
    AppLog.error("onUsbMounted", mountPath);
    // An empty or missing path leaves the previous storage path in place, but mode 1 is still set
    // and announced.
    if ((mountPath != null) && (mountPath.length() > 0)) {
      AppLog.error("UDiskMonitor", "mountPath = " + mountPath);
      UDiskConfig.getInstance().setStoragePath(mountPath);
    }
    UDiskConfig.getInstance().setMode(1);
    this.monitor.notifyListeners(UDiskConfig.getInstance().getMode());
  }

  @Override
  public void onUsbUnmounted(Intent intent)
  {
    AppLog.error("mUsbMountListener", "onUsbUnMounted");
    // The path is cleared first, so after an unmount the choice between mode 2 and mode 0 depends
    // on Wi-Fi state alone.
    UDiskConfig.getInstance().setStoragePath((String)null);
    if (UdiskMonitor.isUdiskWifiConnected()) {
      UDiskConfig.getInstance().setMode(2);
      this.monitor.notifyListeners(UDiskConfig.getInstance().getMode());
    } else {
      UDiskConfig.getInstance().setMode(0);
      this.monitor.notifyListeners(UDiskConfig.getInstance().getMode());
    }
  }
}
