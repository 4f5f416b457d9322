/*
 * Turns USB mount and unmount callbacks into messages for the service's handler, so the handler
 * does the work rather than the callback's caller. Both messages carry the same what, arg1 and
 * arg2 values that UsbMessageHandler checks. Only USBSTATE tells them apart: 1 for mounted, 0 for
 * unmounted.
 */
package com.cyvolio.udisk;

import android.os.Bundle;
import android.os.Message;

import com.cyvolio.downloadprovider.image.AppLog;

class UsbDeviceListenerImpl
  implements UsbDeviceListener
{
  final UsbService service;

  UsbDeviceListenerImpl(UsbService usbService)
  {
    this.service = usbService;
  }

  public void onDeviceMounted(String mountPath)
  {
    AppLog.error("onUsbDeviceMount", "mountPath = " + mountPath);
    Message msg = new Message();
    msg.what = 6260;
    msg.arg1 = 6261;
    msg.arg2 = 6262;
    Bundle data = new Bundle();

    data.putInt("USBSTATE", 1);
    data.putString("MOUNTPATH", mountPath);
    msg.setData(data);
    this.service.handler.sendMessage(msg);
  }

  public void onDeviceUnmounted(String mountPath) {
    AppLog.error("onUsbDeviceUnMount", "mountPath = " + mountPath);
    Message msg = new Message();
    msg.what = 6260;
    msg.arg1 = 6261;
    msg.arg2 = 6262;
    Bundle data = new Bundle();
    data.putInt("USBSTATE", 0);
    data.putString("MOUNTPATH", mountPath);
    msg.setData(data);
    this.service.handler.sendMessage(msg);
  }
}
