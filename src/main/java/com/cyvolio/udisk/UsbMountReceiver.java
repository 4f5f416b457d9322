/*
 * Receiver that applies the same mode rules as UdiskMountListener. On MEDIA_MOUNTED or
 * MEDIA_CHECKING, it reads the mount path from UsbMonitor and switches to mode 1 if the path is
 * nonempty. Every other action is treated as an unmount.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.downloadprovider.image.AppLog;

class UsbMountReceiver extends BroadcastReceiver
{
  final UdiskMonitor monitor;

  UsbMountReceiver(UdiskMonitor monitor)
  {
    this.monitor = monitor;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    AppLog.debug(UdiskMonitor.TAG, "mUDiskReceiver action = " + action + ", uri = " + intent.getData());
    if ((action.equals("android.intent.action.MEDIA_MOUNTED")) || (action.equals("android.intent.action.MEDIA_CHECKING")))
    {
      String mountPath = UsbMonitor.GetInstance().getUsbMountPath();
      AppLog.error("onUsbMounted", mountPath);
      // Unlike UdiskMountListener, an empty path here changes neither the path nor the mode, and
      // no listener is notified.
      if ((mountPath != null) && (mountPath.length() > 0)) {
        AppLog.error("UDiskMonitor", "mountPath = " + mountPath);
        UDiskConfig.getInstance().setStoragePath(mountPath);
        UDiskConfig.getInstance().setMode(1);
        this.monitor.notifyListeners(UDiskConfig.getInstance().getMode());
      }
    }
    else {
      AppLog.error("mUsbMountListener", "onUsbUnMounted");
      // Clearing the path before the Wi-Fi check also means WifiStateReceiver stops skipping its
      // updates after this point.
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
}
