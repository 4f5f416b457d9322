/*
 * Runs on the manager's handler: forwards a player state to listeners, then shows the pause icon
 * for state 2 and the play icon for state 3.
 */
package com.cyvolio.udisk;

class PlayStateRunnable implements Runnable {
	final PlayerCallback owner;
	private final int state;
	PlayStateRunnable(PlayerCallback playerCallback, int what) {
		this.owner = playerCallback;
		this.state = what;
	}

	@Override
	public void run() {
		owner.owner.notifyPlayState(state);
		if (state == 2) {
			owner.owner.updateNotificationState(MusicPlayerManager.PLAYING);
		} else if (state == 3) {
			owner.owner.updateNotificationState(MusicPlayerManager.PAUSED);
		}
	}
}
