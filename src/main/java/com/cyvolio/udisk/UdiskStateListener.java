/*
 * Told the new mode after each change that UdiskMonitor announces.
 */
package com.cyvolio.udisk;

public abstract interface UdiskStateListener
{
  public abstract void onStateChanged(int mode);
}
