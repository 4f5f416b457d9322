/*
 * Looper thread that serializes all player commands: each public method posts one message that
 * PlayerHandler executes on this thread. run() creates the handler before notifying the ready
 * listener, so the listener must be set before start() and no command may be sent before onReady.
 */
package com.cyvolio.udisk;

import android.os.Handler;
import android.os.Looper;

import com.dm.MusicPlayer.MusicServiceClient;

import java.util.List;

final class PlayerThread extends Thread {
	private Handler handler;
	private boolean started = false;
	ThreadReadyListener readyListener;
	MusicServiceClient player;
	public PlayerThread(MusicServiceClient player){
		this.player = player;
	}
	public void play() {
		handler.obtainMessage(PlayerHandler.MSG_PLAY).sendToTarget();
	}
	/**
	 * Sends MSG_SKIPTO with the value in arg1; PlayerServiceCallback uses it for the play mode.
	 */
	public void seekTo(int location) {
		handler.obtainMessage(PlayerHandler.MSG_SKIPTO, location, 0).sendToTarget();
	}
	public void setReadyListener(ThreadReadyListener threadReadyListener) {
		this.readyListener = threadReadyListener;
	}
	public void playFile(String filePath) {
		handler.obtainMessage(PlayerHandler.MSG_ADD_SONG, filePath).sendToTarget();
	}
	public void setPlayList(List<String> list) {
		handler.obtainMessage(PlayerHandler.MSG_SET_PLAYLIST, list).sendToTarget();
	}
	@Override
	public void run() {
		Looper.prepare();
		handler = new PlayerHandler(this);
		started = true;
		if(readyListener!=null){
			readyListener.onReady();
		}
		Looper.loop();
	}
	public void pause() {
		handler.obtainMessage(PlayerHandler.MSG_PAUSE).sendToTarget();
	}
	public void setNextPath(String path) {
		// The path travels as obj; PlayerHandler turns this code into removeSong.
		handler.obtainMessage(PlayerHandler.MSG_REMOVE_SONG, 0, 0, path).sendToTarget();
	}
	public void next() {
		handler.obtainMessage(PlayerHandler.MSG_NEXT).sendToTarget();
	}
}
