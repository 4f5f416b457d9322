/*
 * Mount-mode listener registered by MusicPlayerManager.start(); it stops playback when the new
 * mode leaves the current source unavailable.
 */
package com.cyvolio.udisk;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;

class MountModeListener implements UdiskStateListener {
	final MusicPlayerManager owner;
	MountModeListener(MusicPlayerManager musicPlayerManager) {
		this.owner = musicPlayerManager;
	}

	/**
	 * when mount mode changed, we should check if player is playing the proper
	 * source, if not, we should stop playing.
	 */
	@Override
	public void onStateChanged(int newMode) {
		int location = owner.getCurrentLocation();
		AppLog.debug(MusicPlayerManager.TAG, "onMountModeChanged() mode = "
				+ newMode + ", location = " + location);
		// Only locations 1 and 2 can be cut off: mode 0 stops both, mode 1 stops location 1 and
		// mode 2 stops location 2; location 0 or -1 is not stopped here.
		if ((location == 1 || location == 2)
				&& (newMode == 0
						|| (newMode == 1 && location == 1) || (newMode == 2 && location == 2))) {
			owner.stopPlayer();
			// hasNext() is what isPlaying() reports, so the notification and toast appear only
			// when something was playing.
			if (owner.player.hasNext()) {
				NotificationManager notifymanager = (NotificationManager)owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
				notifymanager.cancel(MusicPlayerManager.NOTIFICATION_ID);
				Toast.makeText(owner.context, R.string.udisk_detached,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
