/*
 * Callbacks for a USB device being mounted or unmounted at a path.
 */
package com.cyvolio.udisk;

public abstract interface UsbDeviceListener
{
  public abstract void onDeviceMounted(String mountPath);

  public abstract void onDeviceUnmounted(String mountPath);
}
