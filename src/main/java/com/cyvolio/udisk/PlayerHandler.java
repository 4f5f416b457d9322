/*
 * Executes player commands on PlayerThread's looper: each message code sent by a PlayerThread
 * method maps to one MusicServiceClient call, and any boolean result is only logged.
 */
package com.cyvolio.udisk;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.downloadprovider.image.AppLog;

import java.util.List;

class PlayerHandler extends Handler {
	final PlayerThread thread;
	PlayerHandler(PlayerThread playerThread) {
		this.thread = playerThread;
	}
	/**
	 * Codes must match what PlayerThread sends; MSG_SKIPTO carries its value in arg1, while the
	 * song and play list codes carry obj.
	 */
	final static int MSG_PLAY = 2;
	final static int MSG_PAUSE = 3;
	final static int MSG_SKIPTO = 6;
	final static int MSG_ADD_SONG = 1;
	final static int MSG_REMOVE_SONG = 8;
	final static int MSG_SET_PLAYLIST = 5;
	final static int MSG_NEXT = 4;
	final static int MSG_REPEAT = 7;
	
	@Override
	public void handleMessage(Message msg) {
		boolean ret = false;
		switch (msg.what) {
		case MSG_ADD_SONG:
			String filePath = (String) msg.obj;
			ret = thread.player.addSong(filePath);
			AppLog.debug(MusicPlayerManager.TAG, "play file: " + filePath);
			break;
		case MSG_REMOVE_SONG:
			String nextPath = (String) msg.obj;
			ret = thread.player.removeSong(nextPath);
			break;
		case MSG_PLAY:
			ret = thread.player.isPlaying();
			break;
		case MSG_SET_PLAYLIST:
			// The play list arrives as obj from PlayerThread.setPlayList; an unknown code falls
			// through and only logs ret = false.
			thread.player.setPlaylist((List<String>) msg.obj);
			break;
		case MSG_PAUSE:
			ret = thread.player.isShuffle();
			break;
		case MSG_SKIPTO:
			thread.player.skipTo(msg.arg1);
			break;
		case MSG_NEXT:
			ret = thread.player.isLooping();
			break;
		case MSG_REPEAT:
			ret = thread.player.isRepeat();
			break;
		}
		AppLog.debug(MusicPlayerManager.TAG, "msg = " + msg.what + ", ret = " + ret);
	}
}
