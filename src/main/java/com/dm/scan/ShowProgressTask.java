/*
 * Makes the scanner's progress bar visible when posted to its Handler.
 */
package com.dm.scan;

import android.view.View;

class ShowProgressTask implements Runnable {
	final ApScanner apScanner;
	ShowProgressTask(ApScanner scj) {
		apScanner = scj;
	}
	
	@Override
	public void run() {
		apScanner.progressBar.setVisibility(View.VISIBLE);
	}
}
