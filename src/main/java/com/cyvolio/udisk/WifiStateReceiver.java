/*
 * On each Wi-Fi state change, recomputes the mode unless a USB storage path is set, then notifies
 * UdiskMonitor's listeners of the result.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class WifiStateReceiver extends BroadcastReceiver
{
  final UdiskMonitor monitor;

  WifiStateReceiver(UdiskMonitor monitor)
  {
    this.monitor = monitor;
  }

  public void onReceive(Context context, Intent intent)
  {
    Log.d(UdiskMonitor.TAG, "wifi state changed!");
    String strMountPath = UDiskConfig.getInstance().getStoragePath();
    // A known USB path takes priority, so the method returns before any mode change or
    // notification.
    if ((strMountPath != null) && (strMountPath.length() > 0))
    {
      Log.d(UdiskMonitor.TAG, "usb udisk first!");
      return;
    }
    if (UdiskMonitor.isUdiskWifiConnected()) {
      this.monitor.syncUdiskTime();
      UDiskConfig.getInstance().setMode(2);
    } else {
      UDiskConfig.getInstance().setMode(0);

      // Losing the device's Wi-Fi also broadcasts UDISK_DETACHED, the same intent that
      // UsbEjectReceiver sends.
      Intent i = new Intent("com.cyvolio.udisk.UDISK_DETACHED");
      context.sendBroadcast(i);
    }
    this.monitor.notifyListeners(UDiskConfig.getInstance().getMode());
  }
}
