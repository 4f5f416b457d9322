package com.cyvolio.mediaplayer;

/**
 * Stand-in for the native soft player, whose libraries (uffmpeg, uplayer23) are outside code and
 * cannot be had. Loading them fails first, so InternalConfig.isSoFileOk stays false and
 * MediaPlayerProxy keeps the platform player.
 */
public class SoftMediaPlayer extends OriginalMediaPlayer {
	static void native_init() {
	}
}
