/*
 * Handles the USB state messages built by UsbDeviceListenerImpl. On a mount, it makes the app's
 * task visible, then broadcasts ACTION_USB_MOUNT. On an unmount, it only broadcasts
 * ACTION_USB_UNMOUNT. Both broadcasts carry the mount path. Messages without the expected what,
 * arg1 and arg2 values are ignored.
 */
package com.cyvolio.udisk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.ui.MainActivity;

class UsbMessageHandler extends Handler
{
  final UsbService service;

  UsbMessageHandler(UsbService usbService)
  {
    this.service = usbService;
  }

  public void handleMessage(Message msg)
  {
    if ((msg.what == 6260) && (msg.arg1 == 6261) && (msg.arg2 == 6262))
    {
      Bundle data = msg.getData();
      int state = data.getInt("USBSTATE");
      String mountPath = data.getString("MOUNTPATH");
      AppLog.error("handleMessage", "state = " + state);
      AppLog.error("handleMessage", "mountPath = " + mountPath);

      if (state == 1) {
        boolean isTaskExist = false;
        // A task id of -1 means no task is recorded, so MainActivity is started from the service.
        // Any other id is handed to the service's bringTaskToFront instead.
        int taskId = UdiskUtils.getInstance().getCurrentTaskId();
        if (taskId != -1) {
          isTaskExist = true;
        }
        if (!isTaskExist) {
          Intent intent = new Intent(this.service, MainActivity.class);
          intent.addFlags(268435456);
          this.service.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 11) {
          this.service.bringTaskToFront(taskId);
        }

        Intent intent = new Intent("com.cyvolio.udisk.ACTION_USB_MOUNT");
        intent.putExtra("MOUNTPATH", mountPath);
        this.service.sendBroadcast(intent);
      }
      else {
        Intent intent = new Intent("com.cyvolio.udisk.ACTION_USB_UNMOUNT");
        intent.putExtra("MOUNTPATH", mountPath);
        this.service.sendBroadcast(intent);
      }
    }
  }
}
