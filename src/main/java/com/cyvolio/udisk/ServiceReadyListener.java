/*
 * Binds the music service once PlayerThread's handler exists, so commands from the connect
 * callback can be queued.
 */
package com.cyvolio.udisk;

class ServiceReadyListener implements ThreadReadyListener {
	final MusicPlayerManager owner;
	ServiceReadyListener(MusicPlayerManager musicPlayerManager) {
		this.owner = musicPlayerManager;
	}

	@Override
	public void onReady() {
		owner.bindMusicService();
	}
}
