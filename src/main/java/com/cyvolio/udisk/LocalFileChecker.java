/*
 * Checks whether a named child exists under a directory on the local file system.
 */
package com.cyvolio.udisk;

import java.io.File;

class LocalFileChecker implements PathMatcher {
	@Override
	public boolean matches(String directoryPath, String childName) {
		return new File(directoryPath, childName).exists();
	}

}
