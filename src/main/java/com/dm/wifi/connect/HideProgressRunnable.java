package com.dm.wifi.connect;

/**
 * 4 is View.INVISIBLE, which hides the bar but keeps its layout space.
 */
class HideProgressRunnable
  implements Runnable
{
  final WifiScanner scanner;

  HideProgressRunnable(WifiScanner wifiScanner)
  {
    this.scanner = wifiScanner;
  }

  @Override
  public void run()
  {
    this.scanner.progressBar.setVisibility(4);
  }
}
