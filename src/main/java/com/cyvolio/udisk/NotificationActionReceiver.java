/*
 * Handles the notification's button broadcasts: the play/pause action toggles playback according
 * to the current playing state, and the next action skips ahead.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationActionReceiver extends BroadcastReceiver {
	final MusicPlayerManager owner;
	NotificationActionReceiver(MusicPlayerManager musicPlayerManager) {
		this.owner = musicPlayerManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(MusicPlayerManager.NOTIFICATION_ACTION)) {
			if (owner.isPlaying()) {
				owner.pause();
				// The icon is switched here at once rather than waiting for the player's state
				// callback.
				owner.updateNotificationState(MusicPlayerManager.PAUSED);
			} else {
				owner.play();
				owner.updateNotificationState(MusicPlayerManager.PLAYING);
			}
		} else if (action.equals(MusicPlayerManager.ACTION_NEXT)) {
			owner.playNext();
		}
	}
}
