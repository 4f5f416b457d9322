/*
 * Compares two strings for equality, treating two nulls as equal.
 */
package com.dm.wifi.util2;

public class StringUtil {
    public static boolean equalsNullSafe(String one, String two) {
        boolean result = one == null ? two == null : one.equals(two);
        return result;
    }
}
