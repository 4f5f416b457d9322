/*
 * Sends the phone's current time and GMT offset to the device as a TimeUtil XML message on a
 * background thread. The result is only logged; the code never retries.
 */
package com.cyvolio.udisk;

import com.dm.network.SysInfoClient;
import com.dm.router.model.TimeUtil;
import com.cyvolio.downloadprovider.image.AppLog;

class SyncTimeThread extends Thread
{
  SyncTimeThread(UdiskMonitor monitor)
  {
  }

  public void run()
  {
    SysInfoClient client = new SysInfoClient(SysInfoClient.HOST);
    long time = System.currentTimeMillis();
    TimeUtil timeXml = new TimeUtil(TimeUtil.formatTime(time), TimeUtil.formatGmtOffset(time));
    boolean ret = client.sendXml(timeXml);
    AppLog.debug(UdiskMonitor.TAG, "syncUdiskTime() ret = " + ret);
  }
}
