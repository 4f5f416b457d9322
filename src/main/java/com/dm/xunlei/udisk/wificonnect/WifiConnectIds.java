/*
 * Declares an empty final class with no fields or methods.
 */
package com.dm.xunlei.udisk.wificonnect;

public final class WifiConnectIds {
}
