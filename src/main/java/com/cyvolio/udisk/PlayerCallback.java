package com.cyvolio.udisk;

import android.os.IBinder;

import com.dm.MusicPlayer.MusicCallback;
import com.cyvolio.downloadprovider.image.AppLog;

/**
 * Receives service events and posts the work to the owner's handler, so listeners and the
 * notification are updated on that handler's thread.
 */
class PlayerCallback implements MusicCallback {
	final MusicPlayerManager owner;
	PlayerCallback(MusicPlayerManager musicPlayerManager) {
		this.owner = musicPlayerManager;
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	// called when the current song has completed
	@Override
	public boolean isAvailable() {
		AppLog.debug(MusicPlayerManager.TAG, "onCompletion");
		return false;
	}

	// called on a player error; only logged
	@Override
	public boolean onSeek(int what, int extra) {
		AppLog.error(MusicPlayerManager.TAG, "onError what = " + what);
		return false;
	}

	// called when the play state changes
	@Override
	public void onIndexChanged(int state) {
		AppLog.debug(MusicPlayerManager.TAG, "onPlayStateChanged() " + state);
		owner.handler.post(new PlayStateRunnable(this, state));
	}

	// called when playback of a file stops with an error code
	@Override
	public void onErrorMessage(int what, String path) {
		AppLog.debug(MusicPlayerManager.TAG, "onLoopStop() " + what + ", " + path);
		owner.handler.post(new LoopStopRunnable(this, what, path));
	}

	// called when the player switches to another file
	@Override
	public void onSongChanged(String path) {
		if (path == null)
			return;
		AppLog.debug(MusicPlayerManager.TAG, "onFileChanged filePath = " + path);
		owner.handler.post(new FileChangedRunnable(this, path));
	}
}
