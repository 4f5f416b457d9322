package com.dm.wifi.connect2;

public class PrefixBssidChecker extends BssidFilter {

	/**
	 * Returns <b>true</b> if BSSID starts with the prefix set, ignoring case.
	 */
	public static boolean matchesPrefix(String bssid){
		// The input must be at least as long as macPrefix (8 characters), or substring throws.
		return macPrefix.equalsIgnoreCase(bssid.substring(0, macPrefix.length()));
	}
	
}
