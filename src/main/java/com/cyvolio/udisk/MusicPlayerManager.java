/*
 * Lazily created singleton that drives music playback through a MusicServiceClient. start()
 * launches a PlayerThread whose looper receives every queued command; once that thread is ready
 * the service is bound, and PlayerServiceCallback then marks it connected and replays the play
 * mode, play list and any pending request. Player events come back through PlayerCallback, are
 * posted to this object's handler and fanned out to registered PlayerEventListeners, while a
 * one-second timer pushes position updates the same way. An ongoing notification shows the song
 * and offers play/pause and next buttons whose broadcasts NotificationActionReceiver turns into
 * calls here.
 */
package com.cyvolio.udisk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dm.MusicPlayer.MusicCallback;
import com.dm.MusicPlayer.MusicServiceClient;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.ui.MainTabsPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerManager {

	static final String TAG = MusicPlayerManager.class.getSimpleName();
	Context context;
	MusicServiceClient player;
	/**
	 * Created on the first addCallback; until then every notify method returns at once.
	 */
	private Map<Long,PlayerEventListener> callbacks;
	/**
	 * Static and only ever incremented, so ids start at 1 and are not reused, e.g. the first two
	 * listeners get 1 and 2.
	 */
	private static long nextCallbackId = 1;
	private boolean initialized = false;
	/**
	 * Set by PlayerServiceCallback.start(); until then play requests and play lists are kept here
	 * instead of being sent.
	 */
	boolean serviceConnected = false;
	ArrayList<String> playList = new ArrayList<String>();
	/**
	 * Index into playList to start once the service connects; -1 means none.
	 */
	int pendingSeekLocation = -1;
	/**
	 * Bound to the looper of the thread that first calls getInstance(), so every posted player
	 * event runs there.
	 */
	Handler handler = new Handler();
	int playMode = 1;
	static final int NOTIFICATION_ID = UdiskUtils.nextId();
	private Notification notification;
	/**
	 * Url type of the first play list entry, -1 while the list is empty or unset.
	 */
	private int currentLocation = -1;
	/**
	 * Created in start(); every method that forwards to it needs start() to have run.
	 */
	PlayerThread playerThread;
	private Timer timer = new Timer();
	private TimerTask progressTask = new PlayProgressTask(this);
	private long mountListenerId = 0;
	private BroadcastReceiver stopReceiver = new PlayerStopReceiver(this);
	String pendingFilePath;
	MusicCallback playerCallback = new PlayerCallback(this);
	private BroadcastReceiver actionReceiver = new NotificationActionReceiver(this);
	
	private MusicPlayerManager() {

	}
	public static MusicPlayerManager getInstance(){
		if(instance == null){
			instance = new MusicPlayerManager();
			instance.context = BrothersApplication.application;
		}
		return instance;
	}
	public int getCurrentLocation() {
		return currentLocation;
	}
	public long addCallback(PlayerEventListener cb){
		if(callbacks == null){
			callbacks = new HashMap<Long, PlayerEventListener>();
		}
		long ret = nextCallbackId;
		this.callbacks.put(ret, cb);
		nextCallbackId++;
		return ret;
	}
	public void setPlayMode(int playMode) {
		this.playMode = playMode;
		if(serviceConnected){
			// Before connection the mode is only stored and PlayerServiceCallback sends it on
			// connect; once connected it goes straight to the client rather than through the
			// player thread.
			player.skipTo(this.playMode);
		}
	}

	public void removeCallback(long id){
		if(this.callbacks == null)
			return;
		if(this.callbacks.containsKey(id)){
			this.callbacks.remove(id);
		}
	}
	
	public void playXLFile(XLFile file){
		String str = file.getUrl();
		if (!serviceConnected) {
			// Only the latest request is kept; PlayerServiceCallback plays it when the service
			// connects.
			pendingFilePath = str;
		} else {
			playPath(str);
		}
	}
	public void playPath(String path) {
		showProgressNotify(path);
		playerThread.playFile(path);
	}
	public void setPlayList2(List<XLFile> files) {
		AppLog.debug(TAG, "setPlayList()");
		List<String> list = new ArrayList<String>();
		for (XLFile file : files) {
			if (file.location == 1) {
				list.add(UDiskManager.WEB_ROOT + file.getPath());
			} else {
				list.add("file://" + file.getPath());
			}
		}
		playList.clear();
		playList.addAll(list);
		// set current location.
		String sampleFile = playList.isEmpty() ? null : playList.get(0);
		// Only the first entry decides the location, so a mixed list is treated as one source.
		currentLocation = sampleFile == null ? -1 : UdiskUtils.getUrlType(sampleFile);
		// Without a connection the list waits in playList, which PlayerServiceCallback pushes on
		// connect.
		if (serviceConnected) {
			playerThread.setPlayList(list);
		}
	}
	public void seekTo(int p) {
		player.playAt(p);
	}
	public void start() {
		// The initialized flag makes repeated calls no-ops, so receivers, timer and mount listener
		// are registered once.
		if(!initialized){
			player = new MusicServiceClient(context);
			playerThread = new PlayerThread(player);
			playerThread.setReadyListener(new ServiceReadyListener(this));
			playerThread.start();
			IntentFilter filter = new IntentFilter();
			filter.addAction(NOTIFICATION_ACTION); 
			filter.addAction(ACTION_NEXT); 
			context.registerReceiver(actionReceiver, filter);
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			// The media eject broadcast carries a file data URI, so the filter must name that
			// scheme to match it.
			filter.addDataScheme("file");
			context.registerReceiver(stopReceiver, filter);
			// First poll after one second, then every second, on the timer's own thread.
			timer.schedule(progressTask, 1000, 1000);
			initialized = true;
			mountListenerId = UdiskMonitor.getInstance().addListener(new MountModeListener(this));
		}
	}
	private static MusicPlayerManager instance;
	
	public String getCurrentFilePath() {
		return player == null ? null : player.getSongTitle();
	}
	
	public int getPosition(){
		return player == null ? 0 : player.getPosition();
	}
	public int getDuration() {
		return player == null ? 0: player.getDuration();
	}
	public int getPlayMode() {
		return playMode;
	}
	
	public int getBufferProgress() {
		return player == null? 0 : player.getCount();
	}
	//==============================Notification====================
	void notifyProgress(String name, int p, int total) {
		if(this.callbacks == null)
			return;
		for (Map.Entry<Long, PlayerEventListener> entry : callbacks.entrySet()) {
			entry.getValue().onProgress(name, p, total);
		}
	}
	void notifyFileChanged(String filePath) {
		if (callbacks == null || filePath == null)
			return;
		for (Map.Entry<Long, PlayerEventListener> entry : callbacks.entrySet()) {
			entry.getValue().onFileChanged(filePath);
		}
	}
	public void playNext() {
		playerThread.next();
	}
	
	private PendingIntent createContentIntent(FileCategory cate, String filePath, int location)
    {
        Intent intent = new Intent(context, MainTabsPager.class);
        intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.MESSAGE", MainTabsPager.getCategoryCode(cate));
        intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_NAME", filePath);
        intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_LOCATION", location);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, replacing its extras
        // each time a notification is built.
        PendingIntent ret = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return ret;
    }
	void updateNotificationTitle(String title) {
		// Requires a notification built by showProgressNotify(); reposting under the same id
		// updates it in place.
		notification.contentView.setTextViewText(R.id.music_name, title);
		 NotificationManager notifymanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 notifymanager.notify(NOTIFICATION_ID, notification);
	}
    final void updateNotificationState(int status) {
        RemoteViews contentView = notification.contentView;
		// Any other status leaves the icon unchanged but still reposts.
		if (status == PAUSED) {
			contentView.setImageViewResource(R.id.player_start_pause,
					R.drawable.nofification_play_normal);
		} else if (status == PLAYING) {
			contentView.setImageViewResource(R.id.player_start_pause,
					R.drawable.nofification_pause_normal);
		}
		 NotificationManager notifymanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 notifymanager.notify(NOTIFICATION_ID, notification);
	}
    final void bindMusicService() {
    	AppLog.debug(TAG, "bindMusicService()");
		player.setListener(new PlayerServiceCallback(this));
		player.bind();
	}
    // notification button states: PAUSED shows the play icon, PLAYING the pause icon
    static final int PAUSED = 1, PLAYING = 2;
	static final String NOTIFICATION_ACTION = "com.cyvolio.udisk.MUSIC_PLAYER_ACTION";
	static final String ACTION_NEXT = "com.cyvolio.udisk.MUSIC_PLAYER_NEXT";
	private Notification buildNotification(String songName, int status,
			int location) {
		String packageName = context.getPackageName();
		RemoteViews contentView = new RemoteViews(packageName,
				R.layout.music_player_notification);
		Intent stateIntent = new Intent(NOTIFICATION_ACTION);
		Intent nextSong = new Intent(ACTION_NEXT);
		// Both buttons use request code 0, but their actions differ, so the two pending intents
		// stay separate.
		contentView.setOnClickPendingIntent(R.id.player_start_pause,
				PendingIntent.getBroadcast(context, 0, stateIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));
		contentView.setOnClickPendingIntent(R.id.player_next,
				PendingIntent.getBroadcast(context, 0, nextSong,
						PendingIntent.FLAG_UPDATE_CURRENT));
		if (status == PAUSED) {
			contentView.setImageViewResource(R.id.player_start_pause,
					R.drawable.nofification_play_normal);
		} else if (status == PLAYING) {
			contentView.setImageViewResource(R.id.player_start_pause,
					R.drawable.nofification_pause_normal);
		}
		contentView.setImageViewResource(R.id.music_poster, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.music_name, songName);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		// Ongoing and not auto-cancelled, so it stays until cancelled through NOTIFICATION_ID.
		mBuilder.setSmallIcon(R.drawable.ic_launcher).setContent(contentView)
				.setAutoCancel(false)
				.setContentIntent(createContentIntent(FileCategory.E_MUSIC_CATEGORY, songName, location))
				.setOngoing(true).setOnlyAlertOnce(true);
		return mBuilder.build();
	}
	private void showProgressNotify(String filePath) {
		AppLog.debug(TAG, "showProgressNotify()");
		
		String songName = Uri.parse(filePath).getLastPathSegment();
		int location = UdiskUtils.getUrlType(filePath);
		notification = buildNotification(songName, PLAYING, location);
		notification.flags |= Notification.FLAG_INSISTENT;
		NotificationManager notifymanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifymanager.notify(NOTIFICATION_ID, notification);
	}
	public boolean isPlaying() {
		// hasNext() is what this class treats as the playing state; before start() it reports
		// false.
		return player == null ? false : player.hasNext();
	}
	public void pause(){
		playerThread.pause();
	}
	public void play() {
		playerThread.play();
	}
	void notifyPlayState(int status) {
		if (callbacks == null)
			return;
		for (Map.Entry<Long, PlayerEventListener> entry : callbacks.entrySet()) {
			entry.getValue().onPlayStateChanged2(status);
		}
	}
	public void stopPlayer() {
		AppLog.debug(TAG, "stop player.");
		cancelNotification();
		if(player!=null){
			// This request goes to the client directly, not through the player thread.
			player.isRepeat();
		}
	}
	void startPlay(int location) {
		if(playList == null || playList.size() == 0)
			return;
		AppLog.debug(TAG, "startPlay() " + location);
		// location is an index into playList and must be within its range.
		String filePath = playList.get(location);
		showProgressNotify(filePath);
		playerThread.playFile(filePath);
	}
	private void cancelNotification() {
		NotificationManager notifymanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifymanager.cancel(NOTIFICATION_ID);
	}
	
}
