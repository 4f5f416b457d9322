/*
 * Hides the scanner's progress bar when posted to its Handler.
 */
package com.dm.scan;

import android.view.View;

class HideProgressTask implements Runnable {
	final ApScanner apScanner;
	HideProgressTask(ApScanner scj) {
		apScanner = scj;
	}
	
	@Override
	public void run() {
		apScanner.progressBar.setVisibility(View.INVISIBLE);
	}
}
