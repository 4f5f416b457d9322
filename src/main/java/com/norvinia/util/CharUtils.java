package com.norvinia.util;

/**
 * NorviNiaView gives every character one cell as wide as the text size, so half-width characters
 * are turned into their full-width forms: a space into U+3000, '!' to '~' into U+FF01 to U+FF5E.
 */
public class CharUtils {
	public static String normalize(String input) {
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				chars[i] = '\u3000';
			} else if (chars[i] >= '!' && chars[i] <= '~') {
				chars[i] = (char) (chars[i] + 0xFEE0);
			}
		}
		return new String(chars);
	}
}
