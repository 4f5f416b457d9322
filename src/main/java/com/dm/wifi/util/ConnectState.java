/*
 * States reported by WifiUtils.getConnectState; UNKNOW means the SSID is not the current one.
 */
package com.dm.wifi.util;

public enum ConnectState {
	UNKNOW, CONNECTING, AUTHENTICATING, CONNECTED
}
