/*
 * Progress and outcome callbacks for a Wi-Fi connection attempt made by ConnectToApTask.
 */
package com.dm.wifi.connect;

import com.dm.wifi.model.ScanItem;

public abstract interface ConnectCallback
{
  public abstract void onAttempt(int count);

  public abstract void onResult(boolean success, ScanItem item);
}
