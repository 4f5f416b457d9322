/*
 * Player event listener for PlayerModeBtn that ignores progress and file changes and asks the
 * button to update its visibility each time the play state changes.
 */
package com.cyvolio.udisk.ui;

import android.util.Log;

import com.cyvolio.udisk.PlayerEventListener;

class PlayerStateListener implements PlayerEventListener {
	final PlayerModeBtn owner;

	PlayerStateListener(PlayerModeBtn btn) {
		owner = btn;
	}

	@Override
	public void onProgress(String filePath, int playTime, int totalTime) {

	}

	@Override
	public void onFileChanged(String filePath) {

	}

	@Override
	public void onPlayStateChanged2(int playState) {
		Log.d(PlayerModeBtn.TAG, "onPlayStateChanged()");

		owner.updateVisibility();
	}
}
