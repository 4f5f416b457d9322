/*
 * Declares the start and stop operations of a controllable player.
 */
package com.dm.MusicPlayer;

/**
 * 播放器控制接口
 */
public interface Controllable {
	void start();
	void stop();
}
