/*
 * Logs every eject broadcast the filter matches and sends a UDISK_DETACHED intent in response. It
 * does not change UDiskConfig or notify UdiskMonitor's listeners.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.downloadprovider.image.AppLog;

class UsbEjectReceiver extends BroadcastReceiver
{
  UsbEjectReceiver(UdiskMonitor monitor)
  {
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    AppLog.debug(UdiskMonitor.TAG, "mUDiskReceiver action = " + action + ", uri = " + intent.getData());

    Intent i = new Intent("com.cyvolio.udisk.UDISK_DETACHED");
    context.sendBroadcast(i);
  }
}
