/*
 * Scan loop run on WifiScanner's thread, reading and writing the scanner's shared fields. It shows
 * the progress bar and enables Wi-Fi if it is off. It then keeps asking WifiHelper for scan
 * results, passing non-empty lists to onScanResults and counting empty ones through onScanAttempt.
 * The loop ends after maxScans empty scans, when stop() clears scanning, or at the first hit when
 * stopOnFound is set; onScanFinished then fires and the bar is hidden.
 */
package com.dm.wifi.connect;

import android.net.wifi.ScanResult;

import com.dm.wifi.WifiUtils;

import java.util.List;

class ScanRunnable
  implements Runnable
{
  final WifiScanner scanner;

  ScanRunnable(WifiScanner wifiScanner)
  {
    this.scanner = wifiScanner;
  }

  @Override
  public void run()
  {
    this.scanner.showProgress();
    this.scanner.scanning = true;
    this.scanner.scanCount = 0;
    if (!WifiUtils.isWifiEnabled2(this.scanner.context))
    {
      // If enabling fails, onScanFinished fires here and the scan ends.
      if (!this.scanner.wifiHelper.enableWifiAndWait())
      {
        if (this.scanner.listener != null)
          this.scanner.listener.onScanFinished();
        if (this.scanner.scanning)
          this.scanner.hideProgress();
        this.scanner.scanning = false;
        return;
      }
      try
      {
        Thread.sleep(this.scanner.intervalMillis);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    int i = 0;
    // With stopOnFound, i counts scans that found something, so scanning stops at the first
    // non-empty scan.
    while ((this.scanner.scanCount < this.scanner.maxScans) && (this.scanner.scanning) && ((!this.scanner.stopOnFound) || (i <= 0)))
    {
      List<ScanResult> results = this.scanner.wifiHelper.scanResults(this.scanner.filter);
      if ((results == null) || (results.size() <= 0))
      {
        // Only empty scans count toward maxScans, and they retry without this code pausing; with
        // maxScans 10 and no results, onScanAttempt receives 1 through 10 before the loop ends.
        this.scanner.scanCount = (1 + this.scanner.scanCount);
        if (this.scanner.listener != null)
          this.scanner.listener.onScanAttempt(this.scanner.scanCount);
        continue;
      }
      // If stop() ran during the scan, the method returns without calling onScanResults or
      // onScanFinished.
      if (!this.scanner.scanning)
        return;
      i++;
      if (this.scanner.listener != null)
        this.scanner.listener.onScanResults(results);
      if ((this.scanner.stopOnFound) && (i > 0))
        break;
      try
      {
        // Between non-empty scans the thread waits 4 seconds; WifiScanner.stop interrupts this
        // sleep, and the next loop check sees scanning false.
        Thread.sleep(4000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    if (this.scanner.listener != null)
      this.scanner.listener.onScanFinished();
    if (this.scanner.scanning)
      this.scanner.hideProgress();
    this.scanner.scanning = false;
  }
}
