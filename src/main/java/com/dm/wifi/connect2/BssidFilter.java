/*
 * Holds the static BSSID-matching state that subclasses share: a fixed address prefix and a
 * growing list of regular expressions.
 */
package com.dm.wifi.connect2;

import com.dm.wifi.util2.PatternUtil;

import java.util.ArrayList;

public class BssidFilter {

	/**
	 * BSSID prefix accepted by {@link PrefixBssidChecker}.
	 */
	protected static String macPrefix = "84:5d:d7";
	
	/**
	 * Regular expressions matched against BSSIDs.
	 */
	protected static ArrayList<String> patterns = new ArrayList<String>();
	
	/**
	 * Returns false when no pattern is registered or the input fails the MAC-address check.
	 * Otherwise it returns true on the first pattern that matches.
	 */
	protected static boolean matchesBssid(String bssid){
		
		if(patterns.size() <= 0 || 
		   !PatternUtil.isMacAddress(bssid))   				return false;
		
		for(String pattern : patterns)
			if(PatternUtil.matches2(bssid, pattern))        return true;
		return false;
	}
	
	/**
	 * Adds patterns.
	 */
	protected static boolean addPatterns(String[] patterns) {
	    // Appends without removing duplicates, so adding the same array twice stores each pattern
	    // twice. The result is always true.
	    for (String pattern : patterns) {
	        BssidFilter.patterns.add(pattern);
	    }
	    return true;
	}
	

}
