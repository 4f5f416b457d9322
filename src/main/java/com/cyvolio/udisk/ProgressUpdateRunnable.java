/*
 * Delivers one progress sample on the manager's handler; position and duration were captured on
 * the timer thread, but the song title is read here at delivery.
 */
package com.cyvolio.udisk;

class ProgressUpdateRunnable implements Runnable {
	final PlayProgressTask task;
	private final int position;
	private final int duration;
	ProgressUpdateRunnable(PlayProgressTask playProgressTask, int curPos, int duration) {
		this.task = playProgressTask;
		this.position = curPos;
		this.duration = duration;
	}

	@Override
	public void run() {
		task.owner.notifyProgress(task.owner.player.getSongTitle(), position,
				duration);
	}
}
