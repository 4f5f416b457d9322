package com.dm.wifi.connect;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Called on the scan thread; onScanAttempt gets the number of empty scans so far.
 */
public abstract interface ScanCallback
{
  public abstract void onScanAttempt(int count);

  public abstract void onScanFinished();

  public abstract void onScanResults(List<ScanResult> results);
}
