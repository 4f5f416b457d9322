/*
 * Classifies the capabilities text of a scan result. WEP is tested before PSK, then EAP, so
 * "[WPA2-PSK-CCMP][ESS]" gives 2 and PSK, and no match gives 0 and NONE.
 */
package com.dm.wifi.util;

import android.net.wifi.ScanResult;

public class ScanSecurity {

	public static int getSecurityCode(ScanResult result) {
		return result.capabilities.contains("WEP") ? 1 : (result.capabilities.contains("PSK") ? 2 : (result.capabilities.contains("EAP") ? 3 : 0));
	}
	
	public static String getSecurityName(ScanResult result) {
		return result.capabilities.contains("WEP") ? "WEP" : (result.capabilities.contains("PSK") ? "PSK" : (result.capabilities.contains("EAP") ? "EAP" : "NONE"));
	}

}
