/*
 * Plays the one item in the intent's VodPlayInfo through a MediaPlayerProxy, using VodPlayerView
 * as its screen. onCreate wires up the view, listeners and receivers. startupThroughSourceType
 * then gives the player its data source and callbacks; player events reach the UI as handler
 * messages or direct view calls. While playing, a one-second task sends the position, speed and
 * clock to the UI handler. onPause saves the position through PlayHistoryManager and pauses.
 * onDestroy clears pending handler work, releases the player and unregisters the receivers.
 */
package com.cyvolio.downloadprovider.vod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.NetworkUtil;
import com.cyvolio.downloadprovider.receiver.ReceiverRegistry;
import com.cyvolio.downloadprovider.vod.info.UrlPair;
import com.cyvolio.mediaplayer.MediaPlayerProxy;
import com.cyvolio.udisk.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Plays one video full screen. PlayHistoryManager.play starts it; leaving saves where the video
 * stopped, and the next start resumes there.
 */
public class VodPlayerActivity extends Activity implements View.OnClickListener {
	static final String TAG = VodPlayerActivity.class.getSimpleName();
	/**
	 * Volume is shown on a 0..100 scale; getAudioProgress maps the stream's volume steps onto it.
	 */
	static final int AUDIO_PROGRESS_BAR_MAX = 100;

	/** setSurfaceViewScale modes: fill the screen, or fit the video's aspect ratio in it. */
	private static final int SCREEN_FULL = 1;
	private static final int SCREEN_FIT = 2;

	VodPlayerView mVodPlayerView;
	VodPlayInfo mVodPlayerParams;
	Handler mUIHandler;
	MediaPlayerProxy mMediaPlayer;
	/**
	 * mCurPlayPos holds the last position read, so savePlayHistory can fall back on it when the
	 * player throws. onPause and savePlayHistory act only while mVideoDuration is above 0.
	 */
	int mCurPlayPos, mVideoDuration, mVideoWidth, mVideoHeight, mCurAudioProgress;
	boolean isSeeking, mIsChangingEpisode;
	long mFirstBufferDuration;
	PlayCommand mPlayCMD = PlayCommand.Play_Prepare_Start;
	Runnable mStartPlayOnPreparedRunnable;
	String mSelectedEpisodeUrl;
	BaseAdapter mEpisodeListAdapter;

	/**
	 * Starts in fit mode. changeVideoScreenSize flips between full and fit, and a video size
	 * change reapplies whichever mode is current.
	 */
	private int mScreenMode = SCREEN_FIT;
	private NetworkStateReceiver mNetworkStateReceiver;
	private BroadcastReceiver mDetachReceiver;

	/** Sends the play position, the clock and the speed to the UI every second while playing. */
	private final Runnable mUpdateTimerTask = new Runnable() {
		@Override
		public void run() {
			Bundle params = new Bundle();
			try {
				// If the player throws here, the bundle still goes out with only the time in it,
				// so whoever reads it must cope with missing progress and speed keys.
				params.putInt("bundle_key_progress", mMediaPlayer.getCurrentPosition());
				params.putInt("bundle_key_speed", mMediaPlayer.getDataSourceSpeed());
			} catch (RuntimeException e) {
				AppLog.error(TAG, "update timer: " + e);
			}
			params.putString("bundle_key_time", new SimpleDateFormat("HH:mm").format(new Date()));
			// The bundle goes to the UI handler as message 77892. The task then re-posts itself
			// one second later, so it keeps running until stopUpdateTimerTask or onDestroy removes
			// it.
			Message msg = mUIHandler.obtainMessage(77892);
			msg.setData(params);
			mUIHandler.sendMessage(msg);
			mUIHandler.postDelayed(this, 1000);
		}
	};

	private final MediaPlayerProxy.Callback mPlayerCallback = new MediaPlayerProxy.Callback() {
		@Override
		public SurfaceHolder onRecreateSurface() {
			// When the proxy asks for a new surface, the old SurfaceView is dropped and a fresh
			// one is made. Its holder is returned for the proxy to draw into.
			mVodPlayerView.removeSurfaceView();
			mVodPlayerView.createSurfaceView();
			return mVodPlayerView.getSurfaceHolder();
		}

		@Override
		public MediaPlayerProxy.MediaPlayerType onGetPlayerType() {
			return MediaPlayerProxy.MediaPlayerType.MediaPlayer_Undefined;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.vod_player);
		mVodPlayerView = (VodPlayerView) findViewById(R.id.vod_player_view);
		mUIHandler = new Handler(new PlayerMessageHandler(this));
		mStartPlayOnPreparedRunnable = new PlayerReadyRunnable(this);
		Intent intent = getIntent();
		mVodPlayerParams = (VodPlayInfo) intent.getSerializableExtra(PlayHistoryManager.EXTRA_PLAY_INFO);
		// Without the extra there is nothing to play. The activity finishes before any player or
		// receiver exists, which is why onDestroy null-checks each of them.
		if (mVodPlayerParams == null) {
			showToast(R.string.vod_toast_url_error);
			finish();
			return;
		}
		// The current volume is read once here, as the starting value of the volume bar.
		mCurAudioProgress = getAudioProgress();
		mVodPlayerView.initListener(mCurAudioProgress, new SimpleDateFormat("HH:mm").format(new Date()),
				mVodPlayerParams, this, new SurfaceViewTouchListener(this), new VideoSeekBarListener(this),
				new VolumeSeekBarListener(this));
		mVodPlayerView.initTitle(mVodPlayerParams);
		mVodPlayerView.setPrevNextBtnEnable(mVodPlayerParams);
		// A single file has no other episodes and one definition.
		mEpisodeListAdapter = new ArrayAdapter<UrlPair>(this, android.R.layout.simple_list_item_1,
				new ArrayList<UrlPair>());
		mVodPlayerView.initEpisodeList(mEpisodeListAdapter, mVodPlayerParams.getUrlPair().name, null);
		mVodPlayerView.showDefinitionChoice(false, false);
		mNetworkStateReceiver = new NetworkStateReceiver(this);
		ReceiverRegistry.register(mNetworkStateReceiver);
		// The detach receiver exists only when the caller asked for it, and onDestroy unregisters
		// it only if it was made.
		if (intent.getBooleanExtra(PlayHistoryManager.EXTRA_EXIT_WHEN_DETACHED, false)) {
			mDetachReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent i) {
					finish();
				}
			};
			registerReceiver(mDetachReceiver, new IntentFilter("com.cyvolio.udisk.UDISK_DETACHED"));
		}
		mMediaPlayer = new MediaPlayerProxy();
		// true marks the first start; only a first start runs the Wi-Fi check.
		startupThroughSourceType(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved on every pause, before the player is paused. Both steps are
		// skipped while no duration is known.
		savePlayHistory();
		if (mMediaPlayer != null && mVideoDuration > 0) {
			pausePlayer();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mUIHandler != null) {
			// Removing all callbacks and messages stops the timer task and any delayed finish, so
			// neither runs against a released or null player.
			mUIHandler.removeCallbacksAndMessages(null);
		}
		if (mMediaPlayer != null) {
			// Listeners are cleared before release, so no late player callback reaches this
			// activity.
			clearMediaPlayerListeners();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mNetworkStateReceiver != null) {
			ReceiverRegistry.unregister(mNetworkStateReceiver);
		}
		if (mDetachReceiver != null) {
			unregisterReceiver(mDetachReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vod_player_btn_back:
			finish();
			break;
		case R.id.vod_player_btn_main:
			// isPlaying also returns false when the player throws, so a press in that state tries
			// to start playback.
			if (isPlaying()) {
				pausePlayer();
			} else {
				startPlayer();
			}
			mVodPlayerView.autoHideControlBar(true);
			break;
		case R.id.vod_player_btn_size:
			changeVideoScreenSize();
			break;
		case R.id.vod_player_btn_lock:
			mVodPlayerView.switchScreenLock(mVodPlayerParams);
			break;
		case R.id.vod_player_btn_choose_episode:
		case R.id.vod_player_btn_choose_episode_parent:
			mVodPlayerView.switchEpisodeList();
			break;
		default:
			break;
		}
	}

	private boolean isPlaying() {
		try {
			return mMediaPlayer != null && mMediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Saves where the video stands, once it has been prepared. */
	private void savePlayHistory() {
		if (mMediaPlayer == null || mVideoDuration <= 0) {
			return;
		}
		try {
			// If this read throws, the last stored mCurPlayPos is saved instead.
			mCurPlayPos = mMediaPlayer.getCurrentPosition();
		} catch (IllegalStateException e) {
			AppLog.error(TAG, "savePlayHistory: " + e);
		}
		PlayHistoryManager.getInstance().savePlayPosition(mVodPlayerParams.getPlayItem(), mCurPlayPos);
	}

	void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	void showToast(int resId, int duration) {
		Toast.makeText(this, resId, duration).show();
	}

	void finishDelay(long ms) {
		// The finish is posted on the UI handler, so onDestroy's removeCallbacksAndMessages
		// cancels it if it is still pending.
		mUIHandler.postDelayed(new FinishActivityRunnable(this), ms);
	}

	/** A network video stops with a dialog when the network goes away. */
	void checkNetworkEnvironmentPlaying() {
		if (PlayHistoryManager.isLocalSource(mVodPlayerParams.sourceType)) {
			return;
		}
		if (!NetworkUtil.isNetworkConnected(this)) {
			// Pausing first stops the timer, so nothing polls the player while the dialog is up.
			pausePlayer();
			mVodPlayerView.showOneButtonDialog(getString(R.string.vod_network_lost_title),
					getString(R.string.vod_network_lost_content), new NetworkFinishDialogListener(this), null);
		}
	}

	/** Off Wi-Fi, a network video asks before it plays. */
	private void checkNetworkEnvironmentStart() {
		if (PlayHistoryManager.isLocalSource(mVodPlayerParams.sourceType)) {
			return;
		}
		// This does not pause the player; the dialog's continue, finish and cancel listeners
		// decide what happens next.
		if (!NetworkUtil.isWifiConnected(this)) {
			mVodPlayerView.showWifiNotifyDialog(getString(R.string.vod_network_not_wifi_title),
					getString(R.string.vod_network_not_wifi_content), getString(R.string.vod_network_continue),
					new ResumePlayDialogListener(this), new FinishDialogClickListener(this),
					new FinishDialogCancelListener(this));
		}
	}

	void setSurfaceViewScale(int mode) {
		mScreenMode = mode;
		int width = getScreenWidth(this);
		int height = getScreenHeight(this);
		// Example on a 1920x1080 screen: a 1920x800 video gives 1920*1080 > 1920*800, so the
		// height becomes 800. A 640x480 video is not wider, so the width becomes 1080*640/480 =
		// 1440. Until the video size is known, fit uses the full screen size.
		if (mode == SCREEN_FIT && mVideoWidth > 0 && mVideoHeight > 0) {
			if (mVideoWidth * height > width * mVideoHeight) {
				height = width * mVideoHeight / mVideoWidth;
			} else {
				width = height * mVideoWidth / mVideoHeight;
			}
		}
		mVodPlayerView.setScreenSize(mode == SCREEN_FULL, width, height);
		if (mMediaPlayer != null) {
			mMediaPlayer.changeVideoSize(width, height);
		}
	}

	void changeVideoScreenSize() {
		setSurfaceViewScale(mScreenMode == SCREEN_FULL ? SCREEN_FIT : SCREEN_FULL);
	}

	boolean seekToPlayer(int ms) {
		// isSeeking is cleared before the null check, so it ends up false even when no seek
		// happens.
		isSeeking = false;
		if (mMediaPlayer == null) {
			return false;
		}
		try {
			mMediaPlayer.seekTo(ms);
			return true;
		} catch (IllegalStateException e) {
			AppLog.error(TAG, "seekToPlayer: " + e);
			return false;
		}
	}

	void clearMediaPlayerListeners() {
		mMediaPlayer.setOnPreparedListener(null);
		mMediaPlayer.setOnCompletionListener(null);
		mMediaPlayer.setOnErrorListener(null);
		mMediaPlayer.setOnInfoListener(null);
		mMediaPlayer.setOnBufferingUpdateListener(null);
		mMediaPlayer.setOnSeekCompleteListener(null);
		mMediaPlayer.setOnVideoSizeChangedListener(null);
	}

	void stopUpdateTimerTask() {
		mUIHandler.removeCallbacks(mUpdateTimerTask);
	}

	private void startUpdateTimerTask() {
		// Removing first keeps a single chain of the task; posting a second chain would double the
		// update rate.
		mUIHandler.removeCallbacks(mUpdateTimerTask);
		mUIHandler.post(mUpdateTimerTask);
	}

	void resetPlayer() {
		// The timer is stopped before release so it does not read the old player. The new proxy
		// has no source or listeners until startupThroughSourceType runs again.
		stopUpdateTimerTask();
		if (mMediaPlayer != null) {
			clearMediaPlayerListeners();
			mMediaPlayer.release();
		}
		mVodPlayerView.removeSurfaceView();
		mMediaPlayer = new MediaPlayerProxy();
	}

	/**
	 * Shows the first loading and hands the URL to the player; it prepares once the surface
	 * exists.
	 */
	void startupThroughSourceType(boolean first) {
		// The loading cover is shown and its lock taken before the surface exists, so the bars
		// stay locked until the video is ready.
		mVodPlayerView.showFirstLoading(R.string.vod_first_loading, null);
		mVodPlayerView.setFirstLoadingLock(true, mVodPlayerParams);
		mVodPlayerView.createSurfaceView();
		mMediaPlayer.setCallback(mPlayerCallback);
		mMediaPlayer.setDisplay(mVodPlayerView.getSurfaceHolder());
		mMediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				UrlPair urlPair = mVodPlayerParams.getUrlPair();
				if (urlPair != null && urlPair.hasNext && mVodPlayerParams.getPlayItem().autoPlay) {
					mUIHandler.sendEmptyMessage(77897);
				} else {
					mUIHandler.sendEmptyMessage(77899);
				}
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				AppLog.error(TAG, "onError what " + what + " extra " + extra);
				// The error path hides the buffering spinner, shows the error on the loading cover
				// and sends the same message as a failed data source. Returning true marks the
				// error handled, so MediaPlayer does not go on to call the completion listener.
				mVodPlayerView.hideCircleLoading();
				mVodPlayerView.showFirstLoadingError(getString(R.string.vod_toast_play_error));
				mUIHandler.sendEmptyMessage(77894);
				return true;
			}
		});
		mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					mVodPlayerView.showCircleLoading(R.string.vod_buffering);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					mVodPlayerView.hideCircleLoading();
				} else if (what == MediaPlayerProxy.MEDIA_INFO_READY_PLAY_PERCENT) {
					mVodPlayerView.setFirstLoadingProgress(extra);
				}
				// Returns true for every info code, including the ones not handled above.
				return true;
			}
		});
		// Example: a 120000 ms video at 50 percent gives 60000. The long cast keeps duration times
		// percent from overflowing an int on long videos. While the duration is still 0, the
		// result is 0.
		mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// The seek bar counts milliseconds.
				mVodPlayerView.updateSecondProgress((int) ((long) mVideoDuration * percent / 100));
			}
		});
		mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				mVideoWidth = width;
				mVideoHeight = height;
				// The current mode is reapplied, so the surface takes the new aspect ratio.
				setSurfaceViewScale(mScreenMode);
			}
		});
		try {
			mMediaPlayer.setDataSource(mVodPlayerParams.getPlayItem().url);
		} catch (IOException e) {
			AppLog.error(TAG, "setDataSource: " + e);
			// A failed data source shows the URL error, sends the same message as a player error,
			// and skips the network check.
			mVodPlayerView.showFirstLoadingError(getString(R.string.vod_toast_url_error));
			mUIHandler.sendEmptyMessage(77894);
			return;
		}
		if (first) {
			// Only the first start asks about Wi-Fi. A restart with first set to false plays
			// without asking.
			checkNetworkEnvironmentStart();
		}
	}

	/** A single file has no next episode, and 77897 is only sent when there is one. */
	void playNext() {
	}

	void startPlayer() {
		if (mMediaPlayer == null) {
			return;
		}
		try {
			mMediaPlayer.start();
		} catch (IllegalStateException e) {
			AppLog.error(TAG, "startPlayer: " + e);
			return;
		}
		// The button and the timer change only after start succeeds.
		mVodPlayerView.setMainButtonPlay(false);
		startUpdateTimerTask();
	}

	void pausePlayer() {
		if (mMediaPlayer == null) {
			return;
		}
		// The timer stops even if the pause then throws; in that case the button is left
		// unchanged.
		stopUpdateTimerTask();
		try {
			mMediaPlayer.pause();
		} catch (IllegalStateException e) {
			AppLog.error(TAG, "pausePlayer: " + e);
			return;
		}
		mVodPlayerView.setMainButtonPlay(true);
	}

	int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// Each call reads the full display metrics afresh, so a rotation is picked up at the next
		// scale.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/** 0..255: the window's own brightness, else the system's. */
	static int getScreenBrightness(Activity activity) {
		float value = activity.getWindow().getAttributes().screenBrightness;
		// A negative value means the window has no brightness override of its own. Example: 0.5
		// gives 127. If the system setting is missing, the result is 255.
		if (value >= 0) {
			return (int) (value * 255);
		}
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	static void setScreenBrightness(int brightness, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Example: 128 gives about 0.502, and 255 gives 1.0.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}

	int getAudioProgress() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// A maximum of 0 or less returns 0 instead of dividing by it. Example: max 15 and volume 7
		// give 7*100/15 = 46.
		if (max <= 0) {
			return 0;
		}
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * AUDIO_PROGRESS_BAR_MAX / max;
	}
}
