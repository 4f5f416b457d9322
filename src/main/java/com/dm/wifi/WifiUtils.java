/*
 * Static helpers that read the current Wi-Fi connection's BSSID and SSID and whether Wi-Fi is on,
 * each through the system WifiManager.
 */
package com.dm.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtils
{
  public static String getBssid(Context context)
  {
    String str;
    try
    {
      str = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure, including a missing service or connection info, yields null.
      str = null;
    }
    return str;
  }

  public static String getSsid(Context context)
  {
    String str = null;
    try
    {
      str = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
      // The platform may wrap the SSID in double quotes, so they are stripped: "Home" becomes
      // Home.
      str = str.replace("\"", "");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return str;
  }

  public static boolean isWifiEnabled2(Context context)
  {
    // Unlike the other two helpers, exceptions here propagate to the caller.
    return ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
  }
}
