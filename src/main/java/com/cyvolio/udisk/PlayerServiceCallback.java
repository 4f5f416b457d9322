/*
 * Connect callback for the music service: start() marks the manager connected and replays the
 * state gathered before connection.
 */
package com.cyvolio.udisk;

import com.dm.MusicPlayer.Controllable;
import com.cyvolio.downloadprovider.image.AppLog;

class PlayerServiceCallback implements Controllable {
	final MusicPlayerManager owner;
	PlayerServiceCallback(MusicPlayerManager musicPlayerManager) {
		this.owner = musicPlayerManager;
	}

	@Override
	public void start() {
		AppLog.debug(MusicPlayerManager.TAG, "onServiceConnectCompleted");
		owner.serviceConnected = true;
		owner.player.setCallback(owner.playerCallback);
		// Replay order is play mode, play list, pending index, then pending path, so a pending
		// path is queued after a pending index; each pending value is cleared so it runs once.
		owner.playerThread.seekTo(owner.playMode);
		if(owner.playList != null){
			owner.playerThread.setPlayList(owner.playList);
		}
		if (owner.pendingSeekLocation >= 0) {
			owner.startPlay(owner.pendingSeekLocation);
			owner.pendingSeekLocation = -1;
		}

		// play the file requested before the service was connected.
		if (owner.pendingFilePath != null) {
			owner.playPath(owner.pendingFilePath);
			owner.pendingFilePath = null;
		}
		
	}

	@Override
	public void stop() {
		AppLog.debug(MusicPlayerManager.TAG, "onServiceDisconnected");
	}
}
