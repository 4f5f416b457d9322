/*
 * Steps of WifiPollingThread's loop, which moves from ToDisconnect to DisConnected to Connected.
 */
package com.dm.xunlei.udisk.wificonnect;

enum ConnectPhase { ToDisconnect, DisConnected, Connected }
