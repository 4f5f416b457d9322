/*
 * Timer task that reads position and duration on the timer thread and posts them to the manager's
 * handler; it does nothing before the player exists.
 */
package com.cyvolio.udisk;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask {
	final MusicPlayerManager owner;
	PlayProgressTask(MusicPlayerManager musicPlayerManager) {
		this.owner = musicPlayerManager;
	}

	@Override
	public void run() {
		if (owner.player == null)
			return;
		final int curPos = owner.player.getPosition();
		final int duration = owner.player.getDuration();
		owner.handler.post(new ProgressUpdateRunnable(this, curPos, duration));
	}
}
