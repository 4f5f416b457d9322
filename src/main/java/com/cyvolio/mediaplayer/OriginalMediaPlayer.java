package com.cyvolio.mediaplayer;

import android.media.MediaPlayer;

/**
 * The platform player as MediaPlayerProxy's inner player.
 */
public class OriginalMediaPlayer extends MediaPlayer {

	/**
	 * The platform player scales the video to its surface by itself, so nothing is done here.
	 */
	public void changeVideoSize(int surfaceWidth, int surfaceHeight) {
	}

	/**
	 * The platform player cannot tell the download speed: -1 hides it.
	 */
	public int getDataSourceSpeed() {
		return -1;
	}
}
