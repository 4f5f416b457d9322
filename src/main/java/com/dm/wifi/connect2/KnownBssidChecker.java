package com.dm.wifi.connect2;

import android.content.Context;

import com.dm.wifi.WifiUtils;

public class KnownBssidChecker extends BssidFilter {

	/**
	 * Each unescaped dot accepts any single character, so more than one separator style can match.
	 */
	static String[] defaultPatterns = new String[]{
		"84.5[dD]{1}.[dD]{1}7.[0-9A-Fa-f]{2}.[0-9A-Fa-f]{2}.[0-9A-Fa-f]{2}",
		"(3[cC].40.4[fF].00.[0-9A-Fa-f]{2}.[0-9A-Fa-f]{2})"
	};
	
	static{
		// Runs once, when the class is first loaded. The defaults go into the static list shared
		// by every BssidFilter subclass.
		addPatterns(defaultPatterns);
	}
	
	/**
	 * Returns <b>true</b> if the BSSID of the current access point matches one of
	 * the registered patterns.
	 */
	public static boolean isConnectedToKnownAp(Context context){
		
		String bssid = WifiUtils.getBssid(context);
		
		// A null BSSID is reported as not known.
		return bssid != null ? 
			   matchesPattern(bssid) : false;
	}
	
	/**
	 * Returns <b>true</b> if BSSID matches one of the {@link BssidFilter}'s patterns.
	 * Errors are logged and reported as <b>false</b>.
	 */
	public static boolean matchesPattern(String bssid){
		boolean ret = false;
		try{
			ret = matchesBssid(bssid);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		return ret;
	}
}
