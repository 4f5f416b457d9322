/*
 * Listener fed by MusicPlayerManager on its handler thread with play state, file and progress
 * events.
 */
package com.cyvolio.udisk;

public interface PlayerEventListener {
	void onPlayStateChanged2(int state);
	void onFileChanged(String filePath);
	void onProgress(String filePath, int curPos, int totalLength);
}
