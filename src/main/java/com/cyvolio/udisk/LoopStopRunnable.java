/*
 * Handles a playback error on the manager's handler: error -3 only shows an invalid-or-deleted
 * toast, while any other code passes the path to setNextPath, which the player thread turns into
 * removeSong, and shows an error toast.
 */
package com.cyvolio.udisk;

import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;

class LoopStopRunnable implements Runnable {
	final PlayerCallback owner;
	private final int errorCode;
	private final String path;
	LoopStopRunnable(PlayerCallback playerCallback, int what, String path) {
		this.owner = playerCallback;
		this.errorCode = what;
		this.path = path;
	}

	@Override
	public void run() {
		if (errorCode == -3) {
			Toast toast = Toast.makeText(owner.owner.context,
					R.string.music_play_invalid_or_deleted, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			owner.owner.playerThread.setNextPath(path);
			int location = owner.owner.getCurrentLocation();
			int mountMode = UDiskConfig.getInstance().getMode();
			AppLog.debug(MusicPlayerManager.TAG, "onLoopStop() location = " + location
					+ ", mountMode = " + mountMode);
			// Skips ahead only for location 0 or for the location and mount mode pairings that
			// MountModeListener does not stop on.
			if (location == 0
					|| (location == 2 && mountMode == 1)
					|| (location == 1 && mountMode == 2)) {
				// determine if we should play the next song.
				owner.owner.playerThread.next();
			} 
			Toast toast = Toast.makeText(owner.owner.context,
					R.string.music_play_error, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
