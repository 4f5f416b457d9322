/*
 * Installs the listener that forwards USB events to the service, then starts UsbMonitor with the
 * app's files directory and the log directory. The listener is set before runUsbMonitor so it is
 * in place once monitoring begins.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.image.AppLog;

public class UsbMonitorThread extends Thread
{
  final UsbService service;

  public UsbMonitorThread(UsbService service)
  {
    this.service = service;
  }

  public void run()
  {
    UsbMonitor.GetInstance().setUsbDeviceListener(new UsbDeviceListenerImpl(this.service));
    String runPath = AppLog.getLogDir().getAbsolutePath();
    UsbMonitor.GetInstance().runUsbMonitor(this.service.getFilesDir().getAbsolutePath(), runPath);
  }
}
