package com.dm.wifi.connect;

import android.view.View;

/**
 * View.INVISIBLE hides the bar but keeps its layout space.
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
    this.scanner.progressBar.setVisibility(View.INVISIBLE);
  }
}
