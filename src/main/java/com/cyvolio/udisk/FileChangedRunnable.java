/*
 * Posted by the player callback when the song changes; on the manager's handler it tells listeners
 * the new path and retitles the notification with the path's last segment.
 */
package com.cyvolio.udisk;

import android.net.Uri;

class FileChangedRunnable implements Runnable {
	final PlayerCallback owner;
	private final String path;
	FileChangedRunnable(PlayerCallback playerCallback, String path) {
		this.owner = playerCallback;
		this.path = path;
	}

	@Override
	public void run() {
		owner.owner.notifyFileChanged(path);
		String songTitle = Uri.parse(path).getLastPathSegment();
		owner.owner.updateNotificationTitle(songTitle);
	}
}
