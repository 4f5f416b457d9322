package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts to every eject, whichever volume it is, and stops only when the current location is 2.
 */
class PlayerStopReceiver extends BroadcastReceiver {
	final MusicPlayerManager owner;
	PlayerStopReceiver(MusicPlayerManager musicPlayerManager) {
		this.owner = musicPlayerManager;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		// media has been ejected: stop the player when it plays from location 2.
		if (owner.getCurrentLocation() == 2) {// player stop.
			owner.stopPlayer();
		}
	}
}
