/*
 * Failure reasons for a Wi-Fi connection; ConnectToApTask returns ERROR_NOTOPENWIFI when Wi-Fi
 * cannot be enabled.
 */
package com.dm.wifi.connect;

public enum WifiConnectError
{
  ERROR_CONNECT_TO_AP_FAILED,
  ERROR_NOTFOUND,
  ERROR_NOTOPENWIFI,
  ERROR_UNKNOW
}
