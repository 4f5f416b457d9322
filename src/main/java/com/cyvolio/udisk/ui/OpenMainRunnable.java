/*
 * Starts MainActivity from the splash screen and then finishes the splash, so Back does not return
 * to it.
 */
package com.cyvolio.udisk.ui;

import android.content.Intent;

class OpenMainRunnable implements Runnable {
	final SplashActivity owner;

	OpenMainRunnable(SplashActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {

		final Intent mainIntent = new Intent(owner, MainActivity.class);
		owner.startActivity(mainIntent);
		owner.finish();
	}
}
