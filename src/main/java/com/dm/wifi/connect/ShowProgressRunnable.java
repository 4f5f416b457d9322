package com.dm.wifi.connect;

import android.view.View;

/**
 * Posted to the handler so the bar is set visible on the handler's thread.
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
    this.scanner.progressBar.setVisibility(View.VISIBLE);
  }
}
