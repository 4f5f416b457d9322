package com.norvinia.util;

import android.net.Uri;

/**
 * Turns a file name taken from a %-encoded URL back into the name the user sees.
 */
public class NameUtils {
	public static String cleanName(String name) {
		return Uri.decode(name);
	}
}
