/*
 * Backs FileHelper.supportedTypes and starts with the single entry "txt".
 */
package com.norvinia.util;

import java.util.ArrayList;

class FileTypeList extends ArrayList<String> {
	FileTypeList() {
		add("txt");
	}
}
