/*
 * Holds the state and the single worker thread for a Wi-Fi scan run by ScanRunnable, which reads
 * these package fields directly. start() begins the thread, and stop() clears scanning and
 * interrupts it. Progress bar changes are posted through the given Handler so they run on that
 * handler's thread.
 */
package com.dm.wifi.connect;

import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import com.dm.wifi.connect2.WifiHelper;

public class WifiScanner
{
  Context context;
  boolean filter;
  ScanCallback listener;
  int maxScans = 10;
  int scanCount;
  Runnable scanTask = new ScanRunnable(this);
  /**
   * Volatile because stop() writes it from the caller's thread while the scan thread reads it.
   */
  volatile boolean scanning;
  boolean stopOnFound;
  int intervalMillis = 500;
  ProgressBar progressBar;
  private Handler handler;
  private Thread thread;
  WifiHelper wifiHelper;

  public WifiScanner(Context ctx, ScanCallback callback, boolean scanFilter, boolean stopWhenFound, Handler uiHandler, ProgressBar bar)
  {
    this.context = ctx;
    this.wifiHelper = new WifiHelper(ctx);
    this.listener = callback;
    this.filter = scanFilter;
    this.stopOnFound = stopWhenFound;
    this.progressBar = bar;
    this.handler = uiHandler;
    // The thread is created once, so start() can succeed only once per instance; a second
    // Thread.start throws IllegalThreadStateException.
    this.thread = new Thread(this.scanTask);
  }

  final void hideProgress()
  {
    // 0 is View.VISIBLE, so a hide is posted only while the bar is shown and a show only while it
    // is not.
    if ((this.progressBar != null) && (this.progressBar.getVisibility() == 0))
      this.handler.post(new HideProgressRunnable(this));
  }

  final void showProgress()
  {
    if ((this.progressBar != null) && (this.progressBar.getVisibility() != 0))
      this.handler.post(new ShowProgressRunnable(this));
  }

  public void start()
  {
    if (this.thread != null)
      this.thread.start();
  }

  public void stop()
  {
    if (this.scanning)
      hideProgress();
    this.scanning = false;
    try
    {
      if (this.thread.isAlive())
        this.thread.interrupt();
    }
    catch (Exception e)
    {
    }
  }
}
