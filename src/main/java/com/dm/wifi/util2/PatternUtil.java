/*
 * Regular-expression checks that compile their pattern on every call and require the whole string
 * to match.
 */
package com.dm.wifi.util2;

import java.util.regex.Pattern;

public class PatternUtil {

    public static boolean isMacAddress(String mac) {
        // The dot matches any single character, so both 00:1A:2B:3C:4D:5E and 00-1a-2b-3c-4d-5e
        // pass.
        String patternStr = "[0-9A-Fa-f]{2}." +
                "[0-9A-Fa-f]{2}." +
                "[0-9A-Fa-f]{2}." +
                "[0-9A-Fa-f]{2}." +
                "[0-9A-Fa-f]{2}." +
                "[0-9A-Fa-f]{2}";
        Pattern pattern = Pattern.compile(patternStr);
        return pattern.matcher(mac).matches();
    }

    public static boolean matches2(String mac, String regex) {
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(mac).matches();
    }
}
