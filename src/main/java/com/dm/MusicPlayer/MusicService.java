/*
 * Android service that creates one PlaybackEngine when it is created, registers a phone call-state
 * listener, and returns the same binder, built around itself, to every client that binds. onCreate
 * builds the engine before call listening starts. onDestroy pauses the engine and unregisters the
 * listener before the service goes away.
 */
package com.dm.MusicPlayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MusicService extends Service {
	private TelephonyManager telephonyManager;
	private PhoneCallListener callStateListener;

	/**
	 * 初始化音乐播放相关的业务处理对象
	 * */
	PlaybackEngine player;

	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private PendingIntent pendingIntent = null;

	int startFlags = 0;

	/**
	 * 用于与上层通信的Binder
	 */
	private MusicConnectStub binder = new MusicServiceBinder(this);

	private boolean listening = false;

	/**
	 * 开始侦听电话
	 */
	public void startCallListening() {
		// The null check keeps repeated calls from registering a second listener; the
		// TelephonyManager is kept for unregistering later.
		if (callStateListener == null) {
			telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
			callStateListener = new PhoneCallListener(this);
			telephonyManager.listen(callStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * 结束侦听电话
	 */
	public void stopCallListening() {
		// LISTEN_NONE unregisters this same listener instance; clearing the field lets
		// startCallListening register again.
		if (callStateListener != null) {
			telephonyManager.listen(callStateListener,
					PhoneStateListener.LISTEN_NONE);
			callStateListener = null;
		}
	}

	/*******************************************************************
	 * <br>
	 * *******android系统提供的接口函数 <br>
	 * ********************************************************************<br>
	 */

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化音乐播放相关的业务处理对象
		player = new PlaybackEngine(this);
		startCallListening();
	}

	@Override
	public void onDestroy() {
		player.pause();
		stopCallListening();
		super.onDestroy();
	}

}
