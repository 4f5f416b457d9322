/*
 * Presents the platform MediaPlayer API while handing each playback call to an inner
 * OriginalMediaPlayer or SoftMediaPlayer, which is created lazily in setDataSource. An integer
 * state field follows the lifecycle: public methods check it through verifyState and then update
 * it, and the inner player's callbacks update it before passing events on to the caller's
 * listeners with the proxy as source. Preparing waits for the surface, because the SurfaceHolder
 * callback records surface creation and then runs an asynchronous prepare that was held back. On
 * an inner failure, a set Callback and loaded native libraries let the proxy tear down and reopen
 * the same path on the soft player over a newly supplied surface. Static helpers probe the CPU and
 * load the native libraries, keeping the outcome in InternalConfig.isSoFileOk.
 */
package com.cyvolio.mediaplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MediaPlayerProxy extends MediaPlayer {
	public final static int MEDIA_INFO_READY_PLAY_PERCENT = 1021;
	public final static String NATIVE_LIBRARY_VERSION = "2.1.3.15";
	public final static String VERSION = "2.1.3.18";

	static final String TAG = MediaPlayerProxy.class.getSimpleName();
	public static String CPU_ABI_ARMV7A = "armeabi-v7a";
	public static String CPU_ABI_ARM = "armeabi";
	public static String CPU_ABI_X86 = "x86";
	public static String CPU_ABI_MIPS = "mips";

	/**
	 * Set on the first loadLibraries call before loading is tried, so later calls do nothing even
	 * when that first load failed.
	 */
	private static boolean HAVE_LOAD = false;

	private static MediaPlayerProxy sPlayer = null;

	/**
	 * Created by createInnerPlayer during setDataSource and nulled by release, so it is null
	 * before the first data source and after release.
	 */
	OriginalMediaPlayer mInnerPlayer = null;
	/**
	 * Assigned only in the chooser alternative inside createInnerPlayer; while true,
	 * tryChangeToSoftPlayer refuses a second switch.
	 */
	boolean isUseUPlayer = false;
	private SurfaceHolder mHolder = null;
	/**
	 * True once the current holder has been given to the inner player; reset clears it so the next
	 * prepare passes the holder again.
	 */
	private boolean mInnerDisplaySet = false;
	/**
	 * State codes as this class assigns them: 1 idle after construction or reset, 2 data source
	 * set, 3 prepare called, 4 prepared, 5 started, 6 paused, 7 stopped, 8 released, 9 completed,
	 * -1 error. mMPLastState holds the value that onSeekComplete restores.
	 */
	int mMPState = 0, mMPLastState = 0;
	String mPath = null;
	/**
	 * -1 means no type was requested while idle, and both prepare paths then use STREAM_MUSIC.
	 */
	private int mAudioStreamType = -1;
	boolean mIsSurfaceCreated = false;
	/**
	 * Surface size kept while no inner player exists; mSetVideoSize false means it still has to be
	 * pushed, which _prepare does once.
	 */
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	private boolean mSetVideoSize = false;
	/**
	 * Kept so that a player created later starts with the same looping setting.
	 */
	private boolean mLooping = false;

	/**
	 * Switched to the soft player only by tryChangeToSoftPlayer; createInnerPlayer and setDisplay
	 * read it.
	 */
	MediaPlayerType mPlayerTypeHint = MediaPlayerType.MediaPlayer_Undefined;

	MediaPlayer.OnBufferingUpdateListener mOuterBufferingUpdateListener = null;
	MediaPlayer.OnCompletionListener mOuterCompletionListener = null;
	MediaPlayer.OnErrorListener mOuterErrorListener = null;
	MediaPlayer.OnInfoListener mOuterInfoListener = null;
	MediaPlayer.OnPreparedListener mOuterPreparedListener = null;
	MediaPlayer.OnSeekCompleteListener mOuterSeekCompleteListener = null;
	MediaPlayer.OnVideoSizeChangedListener mOuterVideoSizeChangedListener = null;

	/**
	 * Without a callback, an inner error is never turned into a player switch.
	 */
	Callback mCallback = null;

	/**
	 * Each internal listener below is attached to the inner player and re-sends its event with the
	 * proxy as source.
	 */
	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer player, int percent) {
			if (mOuterBufferingUpdateListener != null)
				mOuterBufferingUpdateListener.onBufferingUpdate(MediaPlayerProxy.this, percent);
		}
	};

	/**
	 * State 9 marks playback completed.
	 */
	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			mMPState = 9;
			if (mOuterCompletionListener != null)
				mOuterCompletionListener.onCompletion(MediaPlayerProxy.this);
		}
	};

	/**
	 * An error first tries the soft player. Otherwise the state becomes -1 and the outer listener
	 * decides whether the error was handled.
	 */
	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer player, int what, int extra) {
			LogOutput.err(TAG, "onError what:" + what + " extra:" + extra);
			// A switch that starts counts as handled, so the outer listener is not called and the
			// state does not become -1.
			if (tryChangeToSoftPlayer())
				return true;
			mMPState = -1;
			if (mOuterErrorListener != null)
				return mOuterErrorListener.onError(MediaPlayerProxy.this, what, extra);
			return false;
		}
	};

	/**
	 * Returns false when no outer listener is set, so the event counts as not handled.
	 */
	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer player, int what, int extra) {
			if (mOuterInfoListener != null)
				return mOuterInfoListener.onInfo(MediaPlayerProxy.this, what, extra);
			return false;
		}
	};

	/**
	 * Marks the proxy as prepared and forwards the event with the proxy as source.
	 */
	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer player) {
			mMPState = 4;
			if (mOuterPreparedListener != null)
				mOuterPreparedListener.onPrepared(MediaPlayerProxy.this);
		}
	};

	/**
	 * Restores the state held before the seek and forwards the event.
	 */
	private MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer player) {
			// seekTo saved the state at the time of the seek, so a seek while paused comes back as
			// paused.
			mMPState = mMPLastState;
			if (mOuterSeekCompleteListener != null)
				mOuterSeekCompleteListener.onSeekComplete(MediaPlayerProxy.this);
		}
	};

	/**
	 * Forwards video size changes with the proxy as source.
	 */
	private MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
			if (mOuterVideoSizeChangedListener != null)
				mOuterVideoSizeChangedListener.onVideoSizeChanged(MediaPlayerProxy.this, width, height);
		}
	};

	/**
	 * Ties display and prepare to the lifecycle of the surface that the caller's holder manages.
	 */
	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			try {
				// Passes the new surface size on, or stores it for _prepare when no inner player
				// exists yet; a failure is printed so the surface callback does not throw.
				changeVideoSize(width, height);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Must be set before prepareAsync, because both prepare paths do nothing while it is
			// false.
			mIsSurfaceCreated = true;
			setDisplay(holder);
			setScreenOnWhilePlaying(true);
			// State 2 here means setDataSource ran, or a prepare call was held back for lack of a
			// surface, so the asynchronous prepare now really runs.
			if (mMPState == 2) {
				setScreenOnWhilePlaying(true);
				prepareAsync();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing the flag holds later prepares until the next surfaceCreated, and the inner
			// player no longer keeps the destroyed surface.
			mIsSurfaceCreated = false;
			if (mInnerPlayer != null) {
				mInnerPlayer.setDisplay(null);
			}
			mInnerDisplaySet = false;
			setScreenOnWhilePlaying(false);
		}
	};

	/**
	 * Supplies a new surface when the player is switched, and the player type the caller wants.
	 */
	public interface Callback {
		SurfaceHolder onRecreateSurface();

		MediaPlayerType onGetPlayerType();
	}

	public enum MediaPlayerType {
		MediaPlayer_Undefined, MediaPlayer_SoftPlayer
	}

	/**
	 * Releases an inner player off the calling thread.
	 */
	static class ReleaseAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Keeps its own reference because release nulls the proxy field right after execute.
		 */
		private final OriginalMediaPlayer mPlayer;

		ReleaseAsyncTask(OriginalMediaPlayer player) {
			mPlayer = player;
		}

		@Override
		protected Void doInBackground(Void... params) {
			mPlayer.release();
			return null;
		}
	}

	/**
	 * No inner player exists yet; the CPU probe here only logs its result.
	 */
	public MediaPlayerProxy() {
		mInnerPlayer = null;
		mHolder = null;
		mInnerDisplaySet = false;
		mPath = null;
		mMPState = 1;
		mMPLastState = 1;

		if (isSoftPlayerNenoSupported()) {
			LogOutput.log(TAG, "UPlayer Neno is supported.");
		} else {
			LogOutput.log(TAG, "UPlyaer Neno may not be supported.");
		}
	}

	/**
	 * Blocking prepare that applies the stored stream type, display and pending size, then sets
	 * state 3. Without a surface it does nothing and leaves state 2, so surfaceCreated later
	 * starts an asynchronous prepare. Any failure goes to mErrorListener, which may switch to the
	 * soft player.
	 */
	private void _prepare() {
		if (mIsSurfaceCreated) {
			try {
				if (mAudioStreamType != -1) {
					mInnerPlayer.setAudioStreamType(mAudioStreamType);
				} else {
					mInnerPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				if (!mInnerDisplaySet) {
					setDisplay(mHolder);
				}
				if (!mSetVideoSize) {
					mSetVideoSize = true;
					mInnerPlayer.changeVideoSize(mVideoWidth, mVideoHeight);
				}
				mInnerPlayer.setScreenOnWhilePlaying(true);
				mInnerPlayer.prepare();
				mMPState = 3;
			} catch (Exception e) {
				mErrorListener.onError(mInnerPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/**
	 * Same setup as _prepare but without pushing a stored video size. State 3 is set before the
	 * call, so a prepared callback that sets 4 is not overwritten afterwards.
	 */
	private void _prepareAsync() {
		if (mIsSurfaceCreated) {
			try {
				if (mAudioStreamType != -1) {
					mInnerPlayer.setAudioStreamType(mAudioStreamType);
				} else {
					mInnerPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				if (!mInnerDisplaySet) {
					setDisplay(mHolder);
				}
				mInnerPlayer.setScreenOnWhilePlaying(true);
				mMPState = 3;
				mInnerPlayer.prepareAsync();
			} catch (Exception e) {
				mErrorListener.onError(mInnerPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/**
	 * Releases on the calling thread, unlike release, which hands the work to a background task.
	 */
	private void _release() {
		if (mInnerPlayer != null) {
			mInnerPlayer.release();
			mInnerPlayer = null;
		}
	}

	/**
	 * Builds a player only when none exists, so setDataSource after reset reuses the old one. The
	 * wiring after decide() expects the alternative to have set mInnerPlayer. The internal
	 * listeners make state updates happen before outer listeners see events.
	 */
	private void createInnerPlayer() {
		if (mInnerPlayer == null) {
			new PlayerChooser(mPath).addAlternative(new Runnable() {
				@Override
				public void run() {
					// The soft player is used only when its libraries loaded and it was asked for.
					isUseUPlayer = InternalConfig.isSoFileOk && mPlayerTypeHint == MediaPlayerType.MediaPlayer_SoftPlayer;
					mInnerPlayer = isUseUPlayer ? new SoftMediaPlayer() : new OriginalMediaPlayer();
				}
			}).decide();
			mInnerPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mInnerPlayer.setOnCompletionListener(mCompletionListener);
			mInnerPlayer.setOnErrorListener(mErrorListener);
			mInnerPlayer.setOnInfoListener(mInfoListener);
			mInnerPlayer.setOnPreparedListener(mPreparedListener);
			mInnerPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
			mInnerPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
			mInnerPlayer.setLooping(mLooping);
		}
	}

	/**
	 * Returns the primary ABI in lower case for comparison with CPU_ABI_ARMV7A; the second ABI is
	 * only logged.
	 */
	public static String getCpuABI() {
		LogOutput.log(TAG, "CPU_ABI: " + Build.CPU_ABI);
		LogOutput.log(TAG, "CPU_ABI2: " + Build.CPU_ABI2);
		return Build.CPU_ABI.toLowerCase();
	}

	@SuppressWarnings("unused")
	private static int getCpuFrequency() {
		int MAX_FREQ = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String outStr = reader.readLine();
			if (outStr != null) {
				outStr = outStr.trim();
				MAX_FREQ = Integer.parseInt(outStr);
				outStr = "cpu0 max frequency: " + outStr;
			} else {
				outStr = "";
				MAX_FREQ = 0;
			}

			LogOutput.log(TAG, "getCpuFrequency cupInfo : " + outStr);

			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (MAX_FREQ + 999) / 1000;
	}

	/**
	 * Scans every line of /proc/cpuinfo without regard to case; each Features line overwrites the
	 * result, so the last one decides. A read error returns what was found so far, which is false
	 * if the file cannot be opened.
	 */
	private static boolean isCpuNenoSupport() {
		boolean neon = false;
		try {
			String xxx = "";
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String outStr = "";
			while ((outStr = reader.readLine()) != null) {
				xxx += outStr + "\n";
				String features = outStr.toUpperCase();
				if (features.startsWith("FEATURES")) {
					int colon = features.indexOf(':');
					if (colon != -1) {
						features = features.substring(colon + 1);
						neon = features.indexOf("NEON") != -1;
					}
				}
			}

			LogOutput.log(TAG, "isNenoSupport cupInfo : " + xxx);
			reader.close();
		} catch (IOException ex) {
		}
		return neon;
	}

	/**
	 * True only when SDK_INT is at least 8, the primary ABI is armeabi-v7a and cpuinfo lists NEON.
	 */
	public static boolean isSoftPlayerNenoSupported() {
		boolean supportNeno = false;
		LogOutput.log(TAG, "--------------------------------------------");
		if (Build.VERSION.SDK_INT < 8) {
			LogOutput.log(TAG, "Android version is less than 2.2, not supported by Uplayer!!");
		} else {
			boolean support = MediaPlayerProxy.getCpuABI().equals(MediaPlayerProxy.CPU_ABI_ARMV7A);
			support = MediaPlayerProxy.isCpuNenoSupport() && support;
			if (support) {
				supportNeno = true;
			}
		}
		return supportNeno;
	}

	/**
	 * Loads uffmpeg first, then uplayer23 when SDK_INT is above 8, otherwise uplayer22 only when
	 * version is at most 8. For example, SDK 8 with version 10 loads neither second library before
	 * native_init runs. An UnsatisfiedLinkError from any step leaves isSoFileOk false.
	 */
	public static void loadLibraries(int version) {
		if (!HAVE_LOAD) {
			HAVE_LOAD = true;
			LogOutput.log(TAG, "allSupport = " + InternalConfig.allSupport + ", cpuarch = " + InternalConfig.cpuarch);

			try {
				System.loadLibrary("uffmpeg");
				if (Build.VERSION.SDK_INT > 8) {
					System.loadLibrary("uplayer23");
				} else if (version <= 8) {
					System.loadLibrary("uplayer22");
				}
				SoftMediaPlayer.native_init();
				InternalConfig.isSoFileOk = true;
			} catch (UnsatisfiedLinkError e) {

				InternalConfig.isSoFileOk = false;
			}
		}
	}

	/**
	 * Returns true at once when libraries are already marked loaded, and false for an empty path.
	 * The flag is set true first and cleared when a file is missing. The second file is checked
	 * only after the first has loaded, and native_init runs only when both loaded. A valid first
	 * path with a missing second path loads the first and returns false.
	 */
	public static boolean loadLibrariesByPath(String ffMPegPath, String uPlayerPath) {
		if (!InternalConfig.isSoFileOk) {
			try {
				if (TextUtils.isEmpty(ffMPegPath) || TextUtils.isEmpty(uPlayerPath)) {
					InternalConfig.isSoFileOk = false;
					return false;
				}
				InternalConfig.isSoFileOk = true;
				File soFile = new File(ffMPegPath);
				if (!soFile.exists()) {
					LogOutput.err(TAG, "libs not found : " + soFile.getAbsolutePath());
					InternalConfig.isSoFileOk = false;
				} else {
					System.load(ffMPegPath);
					soFile = new File(uPlayerPath);
					if (!soFile.exists()) {
						LogOutput.err(TAG, "libs not found : " + soFile.getAbsolutePath());
						InternalConfig.isSoFileOk = false;
					} else {
						System.load(uPlayerPath);
					}
				}
				if (InternalConfig.isSoFileOk) {
					SoftMediaPlayer.native_init();
				}
			} catch (UnsatisfiedLinkError e) {
				InternalConfig.isSoFileOk = false;
			}
		}
		return InternalConfig.isSoFileOk;
	}

	/**
	 * Returns false while the soft player is in use, with no Callback, or without loaded
	 * libraries. release then reset bring the state to 1, which setDataSource requires, and mPath
	 * survives both. The hint is set before setDataSource so that createInnerPlayer builds a
	 * SoftMediaPlayer. If the soft player also fails, the nested switch returns false and the
	 * IOException is caught here, so the result is false.
	 */
	final boolean tryChangeToSoftPlayer() {
		if (isUseSoftPlayer()) {
			return false;
		}
		if (mCallback == null || InternalConfig.isSoFileOk == false) {
			return false;
		}

		release();
		reset();

		boolean reopen = false;
		try {
			if (mCallback != null) {
				SurfaceHolder holder = mCallback.onRecreateSurface();
				if (holder != null) {
					mPlayerTypeHint = MediaPlayerType.MediaPlayer_SoftPlayer;
					setDisplay(holder);
					setDataSource(mPath);
					reopen = true;
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return reopen;
	}

	/**
	 * Throws IllegalStateException when the state forbids the tagged call. The tags are 30
	 * getCurrentPosition, 35 getDuration, 40 and 45 video height and width, 50 isPlaying, 55
	 * pause, 60 and 65 the prepares, 80 seekTo, 85 setAudioStreamType, 90 setDataSource, 95 start
	 * and 100 stop; any other tag never throws.
	 */
	private void verifyState(int fireEvent) {
		boolean throwOut = false;
		switch (fireEvent) {
		case 30:
			throwOut = mMPState == -1 ? true : false;
			break;
		case 35:
			throwOut = (mMPState == 1 || mMPState == 2 || mMPState == -1) ? true : false;
			break;
		case 40:
		case 45:
			throwOut = mMPState == -1 ? true : false;
			break;
		case 50:
			throwOut = mMPState == -1 ? true : false;
			break;
		case 55:
			// Rejects pause when nothing is running yet or anymore, for example from prepared 4 or
			// completed 9.
			throwOut = (mMPState == 1 || mMPState == 2 || mMPState == 4 || mMPState == 7 || mMPState == 9 || mMPState == -1) ? true : false;
			break;
		case 60:
		case 65:
			// Inverted test: prepare passes only after setDataSource (2) or stop (7).
			throwOut = (mMPState == 2 || mMPState == 7) ? false : true;
			break;
		case 80:
			throwOut = (mMPState == 1 || mMPState == 2 || mMPState == 7 || mMPState == -1) ? true : false;
			break;
		case 85:
			throwOut = mMPState == -1 ? true : false;
			break;
		case 90:
			// setDataSource passes only from idle state 1, that is after construction or reset.
			throwOut = mMPState == 1 ? false : true;
			break;
		case 95:
			throwOut = (mMPState == 1 || mMPState == 2 || mMPState == 7 || mMPState == -1) ? true : false;
			break;
		case 100:
			throwOut = (mMPState == 1 || mMPState == 2 || mMPState == -1) ? true : false;
			break;
		}

		if (throwOut) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Surface sizes arrive here from surfaceChanged; without an inner player they wait for
	 * _prepare.
	 */
	public void changeVideoSize(int surfaceWidth, int surfaceHeight) {
		if (mInnerPlayer != null) {
			mInnerPlayer.changeVideoSize(surfaceWidth, surfaceHeight);
			mSetVideoSize = true;
		} else {
			mSetVideoSize = false;
			mVideoHeight = surfaceHeight;
			mVideoWidth = surfaceWidth;
		}
	}

	@Override
	public int getCurrentPosition() {
		verifyState(30);
		// Idle state or no inner player answers 0 without asking the inner player.
		if (mMPState == 1 || mInnerPlayer == null) {
			return 0;
		} else {
			return mInnerPlayer.getCurrentPosition();
		}
	}

	/**
	 * Delegates directly without a state check.
	 */
	public int getDataSourceSpeed() {
		return mInnerPlayer.getDataSourceSpeed();
	}

	@Override
	public int getDuration() {
		verifyState(35);
		return mInnerPlayer.getDuration();
	}

	public int getState() {
		return mMPState;
	}

	@Override
	public int getVideoHeight() {
		verifyState(40);
		// The idle state answers 0 without touching the inner player.
		if (mMPState == 1) {
			return 0;
		}
		return mInnerPlayer.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		verifyState(45);
		if (mMPState == 1) {
			return 0;
		}
		return mInnerPlayer.getVideoWidth();
	}

	@Override
	public boolean isLooping() {
		// The idle state answers false without touching the inner player; there is no verifyState
		// check here.
		return mMPState == 1 ? false : mInnerPlayer.isLooping();
	}

	@Override
	public void setLooping(boolean looping) {
		// Kept so that createInnerPlayer applies it to a player made later.
		mLooping = looping;
		if (mInnerPlayer != null) {
			mInnerPlayer.setLooping(looping);
		}
	}

	@Override
	public boolean isPlaying() {
		verifyState(50);
		return (mMPState == 1 || mInnerPlayer == null) ? false : mInnerPlayer.isPlaying();
	}

	public boolean isUseSoftPlayer() {
		return isUseUPlayer;
	}

	@Override
	public void pause() {
		verifyState(55);
		mInnerPlayer.pause();
		// Both fields move, so a later onSeekComplete restores the paused state.
		mMPState = 6;
		mMPLastState = 6;
	}

	@Override
	public void prepare() {
		verifyState(60);
		_prepare();
	}

	@Override
	public void prepareAsync() {
		verifyState(65);
		_prepareAsync();
	}

	@Override
	public void release() {
		if (mHolder != null) {
			mHolder.removeCallback(mSurfaceCallback);
			mHolder = null;
		}
		if (mInnerPlayer != null) {
			new ReleaseAsyncTask(mInnerPlayer).execute(new Void[] { null, null, null });
			mInnerPlayer = null;
		}
		mMPState = 8;
		mMPLastState = 8;
		sPlayer = null;
	}

	@Override
	public void reset() {
		// Keeps the inner player and the path; clearing the display and size flags makes the next
		// prepare push both again.
		if (mInnerPlayer != null) {
			mInnerPlayer.reset();
		}
		mInnerDisplaySet = false;
		mSetVideoSize = false;
		mMPState = 1;
		mMPLastState = 1;
	}

	@Override
	public void seekTo(int msec) {
		verifyState(80);
		// Saves the state from before the seek for onSeekComplete; the seek itself leaves mMPState
		// unchanged.
		mInnerPlayer.seekTo(msec);
		mMPLastState = mMPState;
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		verifyState(85);
		// While idle the type is stored for the prepare paths; otherwise it is applied at once.
		if (mMPState == 1) {
			mAudioStreamType = streamtype;
		} else {
			mInnerPlayer.setAudioStreamType(streamtype);
		}
	}

	public void setCallback(Callback ca) {
		this.mCallback = ca;
	}

	@Override
	public void setDataSource(String path) throws IOException {
		verifyState(90);
		try {
			// The path is stored before anything can fail, because tryChangeToSoftPlayer reopens
			// it. State 2 is set before the inner call, and any exception becomes an IOException
			// unless the switch succeeds.
			mPath = path;
			createInnerPlayer();
			mMPState = 2;
			mMPLastState = 2;
			mInnerPlayer.setDataSource(mPath);
		} catch (Exception e) {
			if (!tryChangeToSoftPlayer()) {
				throw new IOException(e);
			}
		}
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		mHolder = holder;
		LogOutput.log(TAG, "call setDisplay mInnerPlayer:" + this.mInnerPlayer + " mHolder:" + mHolder);
		// Below API 11 the holder gets push buffers in advance unless the callback or the hint
		// asks for the soft player; this runs even without an inner player.
		if (Build.VERSION.SDK_INT < 11) {
			if (mHolder != null && mCallback != null
					&& (mCallback.onGetPlayerType() != MediaPlayerType.MediaPlayer_SoftPlayer && mPlayerTypeHint != MediaPlayerType.MediaPlayer_SoftPlayer)) {
				LogOutput.log(TAG, "<********> SURFACE_TYPE_PUSH_BUFFERS");
				mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		}
		if (mInnerPlayer != null && mHolder != null) {
			LogOutput.log(TAG, "set");
			if (Build.VERSION.SDK_INT < 11) {
				LogOutput.log(TAG, "<********> SURFACE_TYPE_PUSH_BUFFERS");
				mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			} else {
				if (isUseUPlayer) {
					LogOutput.log(TAG, "<********> SURFACE_TYPE_NORMAL");
					mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
				} else {
					LogOutput.log(TAG, "<********> SURFACE_TYPE_PUSH_BUFFERS");
					mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
			}
			// The soft player always ends with a normal surface, whatever the branch above chose.
			if (isUseUPlayer) {
				LogOutput.log(TAG, "<********> SURFACE_TYPE_NORMAL");
				mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
			}
			LogOutput.log(TAG, "<********> mInnerPlayer.setDisplay(mHolder)");
			mInnerPlayer.setDisplay(mHolder);
			mInnerDisplaySet = true;
		}

		if (mHolder != null) {
			// Removing before adding keeps the callback registered once when setDisplay is called
			// repeatedly, for example from surfaceCreated.
			mHolder.removeCallback(mSurfaceCallback);
			mHolder.addCallback(mSurfaceCallback);
		}

		// A null holder detaches the inner player's display.
		if (mInnerPlayer != null && mHolder == null) {
			mInnerPlayer.setDisplay(null);
		}
	}

	@Override
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		// Outer listeners are only stored here; the internal listeners on the inner player call
		// them.
		mOuterBufferingUpdateListener = l;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOuterCompletionListener = l;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOuterErrorListener = l;
	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOuterInfoListener = l;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOuterPreparedListener = l;
	}

	@Override
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		mOuterSeekCompleteListener = l;
	}

	@Override
	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
		mOuterVideoSizeChangedListener = l;
	}

	@Override
	public void start() {
		// Rejected while idle, after only setDataSource, after stop or on error; both fields then
		// move to 5.
		verifyState(95);
		mInnerPlayer.start();
		mMPState = 5;
		mMPLastState = 5;
	}

	@Override
	public void stop() {
		// Rejected while idle, before prepare or on error; state 7 then allows prepare again
		// through tags 60 and 65.
		verifyState(100);
		mInnerPlayer.stop();
		mMPState = 7;
		mMPLastState = 7;
	}

}
