/*
 * Breadcrumb handler for ZipExplorer that turns a chosen path level into a directory by walking up
 * from the current path, then navigates there.
 */
package com.cyvolio.udisk.ui;

import java.io.File;

class ZipLevelListener implements IndexCallback {
	final ZipExplorer owner;

	ZipLevelListener(ZipExplorer zipExplorer) {
		owner = zipExplorer;
	}

	@Override
	public void onIndexChanged(int level) {
		
		File file = new File(owner.currentPath);
		
		// Levels count from the root. For example, with 5 segments and level 2 it walks up 2
		// parents; the last level walks up none.
		int intendedLevel = owner.pathSegments.length - level - 1;
		
		for (int i = 0; i < intendedLevel; i++) {
			
			file = file.getParentFile();
		}
		
		owner.navigateTo(file.getPath());
	}
}
