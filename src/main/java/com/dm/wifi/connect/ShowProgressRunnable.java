package com.dm.wifi.connect;

/**
 * Posted to the handler so the bar is set visible (0) on the handler's thread.
 */
class ShowProgressRunnable
  implements Runnable
{
  final WifiScanner scanner;

  ShowProgressRunnable(WifiScanner wifiScanner)
  {
    this.scanner = wifiScanner;
  }

  @Override
  public void run()
  {
    this.scanner.progressBar.setVisibility(0);
  }
}
