/*
 * Wraps one MediaPlayer with a playlist of URI strings, an integer state and a play mode, and
 * reports changes to an optional MusicCallback. Public calls move curFilePathIndex and then go
 * through switchSong, which resets the player, loads and prepares the chosen entry and sets state
 * 1; play then starts it and sets state 2. The MediaPlayer completion and error callbacks reenter
 * the same methods according to playMode. setState and setCurrentPath fire callbacks only when the
 * value changes.
 */
package com.dm.MusicPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放器核心类
 */
public class PlaybackEngine implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	/**
	 * 播放广播
	 */
	private final String broadcastAction = "com.genius.musicplay.brocast";
	/**
	 * 当前播放器状态: -1 空闲, 0 错误, 1 已准备, 2 播放, 3 暂停, 4 停止
	 */
	private int state = -1;
	/**
	 * 当前播放歌曲
	 */
	private String curFilePath;
	/**
	 * 播出列表
	 */
	private List<String> filePathList;
	/**
	 * 播放器
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * 播放模式: 0 单曲循环, 1 列表循环, 2 随机, 3 顺序播放
	 */
	private int playMode;
	/**
	 * 当前播放歌曲歌曲播放列表下标
	 */
	private int curFilePathIndex;
	/**
	 * 当前播放歌曲时间
	 */
	int lenth = 0;
	/**
	 * 随机数产生器
	 */
	private Random random;

	private Context context;

	private MusicCallback listener;
	/**
	 * 当前播放时间
	 */
	int curPosition = 0;

	/**
	 * Index that switchSong, play, getPosition, getDuration and onCompletion treat as blocked; no
	 * list index is negative, so nothing is blocked until disableSkip sets it to -1.
	 */
	private int errorPlayIndex = -66;

	/**
	 * While true, switchSong skips its error callbacks; setPlaylist sets it around its silent
	 * preload.
	 */
	boolean isMuting = false;

	public PlaybackEngine(Context context) {
		this.context = context;
		initPlayer();
		random = new Random();
		random.setSeed(System.currentTimeMillis());
	}

	/**
	 * A RemoteException from the callback is only printed, so a failing listener never aborts the
	 * caller.
	 */
	private void sendErrorMessage(int what, String message) {
		if (getListener() != null) {
			try {
				getListener().onErrorMessage(what, message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps an out-of-range index to the other end: with 5 songs, -1 becomes 4 and 5 becomes 0.
	 * Only one step is corrected, so -3 also becomes 4 and 9 becomes 0.
	 */
	private int checkListIndex(int index) {
		if (index < 0) {
			index = filePathList.size() - 1;
		} else if (index >= filePathList.size()) {
			index = 0;
		}
		return index;
	}

	/**
	 * Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
	 */
	private int checkProcess(int process) {
		int num = process;
		if (num < 0) {
			num = 0;
		}

		if (num > 100) {
			num = 100;
		}
		return num;
	}

	/**
	 * The index is stored first, so curFilePathIndex changes even when loading fails. On a bad
	 * index the player is left reset with the state unchanged and error -3 is sent. On a load
	 * failure the state becomes 0 and error -1 carries the path.
	 */
	private boolean switchSong(int index) {
		curFilePathIndex = index;

		// A blocked index returns before the player is reset, so whatever is loaded stays.
		if (curFilePathIndex == errorPlayIndex) {
			return false;
		}

		mediaPlayer.reset();
		resetPosition();

		String path;
		try {
			path = filePathList.get(index);
		} catch (Exception e) {
			if (!isMuting) {
				sendErrorMessage(-3, null);
			}
			return false;
		}
		try {
			Log.d("MP_MusicPlayer", "path1 = " + path);
			mediaPlayer.setDataSource(context, Uri.parse(path));
			mediaPlayer.prepare();
			setState(1);
			notifyChanged();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			setState(0);

			if (!isMuting) {
				sendErrorMessage(-1, filePathList.get(curFilePathIndex));
			}
			notifyChanged();
			return false;
		}
	}

	private void resetPosition() {
		lenth = 0;
		curPosition = 0;
	}

	/**
	 * pause calls this while the state is still 2, so the getters read the live player; any
	 * exception falls back to zeros.
	 */
	private void savePosition() {
		try {
			lenth = getDuration();
			curPosition = getPosition();
		} catch (Exception e) {
			e.printStackTrace();
			resetPosition();
		}
	}

	private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		filePathList = new ArrayList<String>();
		curFilePathIndex = -1;
		setState(-1);
		setPlayMode(3);
	}

	private void clearPlaylist() {
		try {
			setState(-1);
			curFilePathIndex = -1;
			filePathList.clear();
			mediaPlayer.reset();
		} catch (Exception e) {
		}
	}

	/**
	 * 产生随机数
	 * */
	private int randomIndex() {
		int playListSize = filePathList.size();

		// 如果播放器列表或播放列表为空，随机数产生无意义
		if ((playListSize == 0)) {
			return -1;
		}

		// Math.abs is needed because nextInt() % size keeps the sign of nextInt(): -7 % 5 is -2,
		// giving index 2.
		return Math.abs(random.nextInt() % playListSize);
	}

	/**
	 * 获得当前歌曲的索引值
	 */
	private int indexOfCurrent() {
		if (filePathList != null) {
			// Finds the first entry equal to the current path, or -1 if that path is absent.
			return filePathList.indexOf(getCurrentPath());
		} else {
			return -1;
		}
	}

	/**
	 * 获得当前歌曲路径
	 */
	public String getCurrentPath() {
		return curFilePath;
	}

	/**
	 * The listener gets the new state before the field is updated, and only on a real change, so
	 * repeated setState(2) calls stay silent.
	 */
	public void setState(int state) {
		if (this.state != state) {
			if (getListener() != null) {
				try {
					this.getListener().onIndexChanged(state);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			this.state = state;
		}
	}

	/**
	 * 设置callback接口
	 */
	public void setListener(MusicCallback listener) {
		this.listener = listener;
	}

	/**
	 * 设置当前歌曲路径
	 */
	public void setCurrentPath(String curFilePath) {
		// The change test ignores case, so a path differing only in case is stored but not
		// reported. A change from a set path to null is reported.
		if ((this.curFilePath != null && !this.curFilePath
				.equalsIgnoreCase(curFilePath))
				|| (this.curFilePath == null && curFilePath != null)) {
			if (getListener() != null) {
				try {
					getListener().onSongChanged(curFilePath);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		this.curFilePath = curFilePath;
	}

	/**
	 * 为播放器设置播放列表
	 */
	public void setPlaylist(List<String> paths) {
		// The caller's list is held by reference, so the caller's later changes to it affect the
		// engine.
		if (paths == null) {
			clearPlaylist();
			return;
		}

		filePathList = paths;

		if (filePathList.size() == 0) {
			clearPlaylist();
			return;
		}

		// While playing, paused or stopped, the index follows the current path into the new list.
		// If that path is missing, the index becomes -1 and nothing is loaded. After stop() the
		// path is null, so this usually ends at -1. In other states the first entry is chosen.
		if ((getState() == 2) || (getState() == 3)
				|| (getState() == 4)) {
			String curFilePath = getCurrentPath();
			Log.d("", "curFilePath = " + curFilePath);

			int curIndex = filePathList.indexOf(curFilePath);
			if (curIndex != -1) {
				curFilePathIndex = curIndex;
			} else {
				curFilePathIndex = -1;
				return;
			}
		} else {
			curFilePathIndex = 0;
		}

		// Muting suppresses the error callbacks during the preload; states 2 and 3 match no case,
		// so a playing or paused song is not interrupted.
		isMuting = true;
		switch (getState()) {
		case -1:
			switchSong(curFilePathIndex);
			break;

		case 4:
		case 0:
			switchSong(curFilePathIndex);
			break;

		case 1:
			switchSong(curFilePathIndex);
			break;
		}

		isMuting = false;
	}

	/**
	 * 获得播放器索引值
	 */
	public int getCurrentIndex() {
		return curFilePathIndex;
	}

	/**
	 * seek进度到全长百分比
	 */
	public boolean seekToPercent(int percent) {
		// Seeking is refused while idle, in error or stopped. For example, 25 percent of a 200000
		// ms track seeks to 50000. curPosition is also updated, so a paused getPosition reports
		// the new spot.
		if (getState() == -1 || getState() == 0 || getState() == 4) {
			return false;
		}

		int per = checkProcess(percent);

		int position = (int) ((per / 100.0f) * mediaPlayer.getDuration());
		mediaPlayer.seekTo(position);
		curPosition = position;
		return true;
	}

	/**
	 * 根据歌曲文件名来确定歌曲在播放列表的索引值
	 */
	public boolean playPath(String filePath) {
		// Returns false while idle, and reports -3 for a path not in the list.
		int curIndex = filePathList.indexOf(filePath);

		if (getState() == -1) {
			return false;
		}

		if (curIndex == -1) {
			sendErrorMessage(-3, filePath);
			return false;
		}

		// The current path is restarted in place rather than reloaded; both branches call start(),
		// so a playing song just continues.
		if (filePath.equals(getCurrentPath())) {

			if (!mediaPlayer.isPlaying()) {

				mediaPlayer.start();

				setState(2);
				notifyChanged();
			} else if (mediaPlayer.isPlaying()) {

				mediaPlayer.start();

				setState(2);
				notifyChanged();
			}
			curFilePathIndex = curIndex;
			setCurrentPath(filePathList.get(curFilePathIndex));
			return true;
		}

		// A different path is loaded through switchSong and then started by play().
		curFilePathIndex = curIndex;

		if (switchSong(curFilePathIndex)) {
			return play();
		}

		return false;
	}

	/**
	 * Back to idle; the playlist is kept.
	 */
	public void reset() {
		// Unlike release, this leaves the list, the index and the current path untouched.
		mediaPlayer.reset();
		resetPosition();
		setState(-1);
	}

	public void release() {
		// Clears the list and the index; the same MediaPlayer object is kept for later use.
		mediaPlayer.reset();
		filePathList.clear();
		Log.e("music.exit", "music.exit");
		curFilePathIndex = -1;
		setState(-1);
	}

	/**
	 * 删除某首歌
	 */
	public boolean removeFromPlaylist(String filePath) {
		// Drops every entry equal to filePath, duplicates included, and then holds the new list
		// instead of the caller's. The index is found again from the current path and becomes -1
		// if the current song was removed; playback is not stopped.
		if (filePathList != null) {
			ArrayList<String> newPlaylist = new ArrayList<String>();

			for (String fp : filePathList) {
				if (!fp.equals(filePath)) {
					newPlaylist.add(fp);
				}
			}

			if (newPlaylist.size() < filePathList.size()) {
				filePathList = newPlaylist;
				curFilePathIndex = indexOfCurrent();
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置播放模式
	 */
	public void setPlayMode(int playMode) {
		// Values outside 0 to 3 are ignored, and the previous mode stays.
		switch (playMode) {
		case 0:
		case 1:
		case 2:
		case 3:
			this.playMode = playMode;
			break;
		default:
			return;
		}
	}

	/**
	 * 获得播放列表
	 */
	public List<String> getPlaylist() {
		return filePathList;
	}

	/**
	 * 获得播放器状态
	 */
	public int getState() {
		return state;
	}

	/**
	 * 播放
	 */
	public boolean play() {
		// Refuses a blocked index and the idle or error state. From the stopped state it first
		// reloads the entry at the kept index.
		if (curFilePathIndex == errorPlayIndex) {
			return false;
		}

		if (getState() == -1 || getState() == 0) {
			return false;
		}

		if (getState() == 4) {
			if (!switchSong(curFilePathIndex)) {
				return false;
			}
		}
		// 策略部分
		mediaPlayer.start();
		setState(2);
		notifyChanged();

		// In list-loop mode, an index equal to the list size wraps to 0 before the path is read.
		if ((curFilePathIndex == filePathList.size())
				&& (getPlayMode() == 1)) {
			curFilePathIndex = 0;
		}

		setCurrentPath(filePathList.get(curFilePathIndex));
		return true;
	}

	/**
	 * 暂停
	 */
	public boolean pause() {
		// Acts only while playing. The position is saved first because getPosition and getDuration
		// report the saved values in state 3.
		if (getState() != 2) {
			return false;
		}
		// 策略部分
		savePosition();
		mediaPlayer.pause();

		setState(3);
		notifyChanged();

		return true;
	}

	/**
	 * 停止
	 */
	public boolean stop() {
		// Acts only while playing or paused, and returns true even if the reset throws.
		if (getState() == 2 || getState() == 3) {

			// 策略部分
			try {
				// Stopping also drops the current path; the index is kept so play() can reload it.
				mediaPlayer.reset();
				setCurrentPath(null);
				setState(4);
			} catch (Exception e) {
			}

			return true;
		}
		return false;
	}

	/**
	 * In random mode an index is drawn; on an empty list randomIndex gives -1 and the index just
	 * advances. Other modes advance by one, and the last entry wraps to 0.
	 */
	public boolean playNext() {
		if (getState() == -1) {
			return false;
		}

		// 策略部分,判断(循环播放 或列表循环)
		if (getPlayMode() == 2) {
			int index = randomIndex();

			if (index != -1) {
				curFilePathIndex = index;
			} else {
				++curFilePathIndex;
			}

			curFilePathIndex = checkListIndex(curFilePathIndex);
		} else {
			++curFilePathIndex;
			curFilePathIndex = checkListIndex(curFilePathIndex);
		}

		// The path is set here, so the setCurrentPath inside play() sees no change and the song
		// callback fires once.
		if (switchSong(curFilePathIndex)) {
			setCurrentPath(filePathList.get(curFilePathIndex));
			return play();
		}

		return false;
	}

	/**
	 * 当前是否正在播放
	 * */
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	/**
	 * Same as playNext, except that the other modes step back, so index 0 wraps to the last entry.
	 * Random mode still advances on an empty list.
	 */
	public boolean playPrevious() {
		if (getState() == -1) {
			return false;
		}

		// 策略部分
		if (getPlayMode() == 2) {
			int index = randomIndex();

			if (index != -1) {
				curFilePathIndex = index;
			} else {
				++curFilePathIndex;
			}

			curFilePathIndex = checkListIndex(curFilePathIndex);
		} else {
			--curFilePathIndex;
			curFilePathIndex = checkListIndex(curFilePathIndex);
		}

		if (switchSong(curFilePathIndex)) {
			setCurrentPath(filePathList.get(curFilePathIndex));
			return play();
		}

		return false;
	}

	/**
	 * Paused reads the value saved by pause, and playing reads the live player. Other states, a
	 * blocked index or a player that is not playing give 0.
	 */
	public int getPosition() {
		if ((getState() != 2 && getState() != 3)
				|| (curFilePathIndex == errorPlayIndex)) {
			return 0;
		}

		if (getState() == 3) {
			return curPosition;
		}

		if (mediaPlayer.isPlaying()) {
			return mediaPlayer.getCurrentPosition();
		}

		return 0;
	}

	/**
	 * 禁止播放
	 */
	public void disableSkip() {
		// Afterwards index -1, left by clearPlaylist and release, counts as blocked, so
		// switchSong, play and the getters do nothing for it.
		this.errorPlayIndex = -1;
	}

	/**
	 * 获得当前歌曲长度
	 */
	public int getDuration() {
		// States 1 and 4 pass the first check but reach the isPlaying test, which then decides the
		// result.
		if ((getState() == -1)
				|| (getState() == 0)
				|| (curFilePathIndex == errorPlayIndex)) {
			return 0;
		}

		if (getState() == 3) {
			return lenth;
		}

		if (mediaPlayer.isPlaying()) {
			return mediaPlayer.getDuration();
		}

		return 0;
	}

	/**
	 * 获得播放模式
	 */
	public int getPlayMode() {
		return playMode;
	}

	// 当歌曲播放完了的时候触发
	public void onCompletion(MediaPlayer arg0) {
		// If the listener reports isAvailable(), automatic advancing is skipped entirely.
		if (getListener() != null) {
			try {
				if (getListener().isAvailable()) {
					return;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		switch (getPlayMode()) {
		// Single-song loop replays the current entry through playPath, which restarts it in place
		// while its path is still current.
		case 0:
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (errorPlayIndex != curFilePathIndex) {
				String path = null;

				try {
					path = filePathList.get(curFilePathIndex);
				} catch (Exception e) {
					e.printStackTrace();
					sendErrorMessage(-3, null);
					break;
				}

				if (!playPath(path))
					sendErrorMessage(-1, path);
			}
			break;
		// Random mode loads the new entry directly and reports -1 itself when loading fails.
		case 2:
			int index = randomIndex();

			if (index != -1) {
				curFilePathIndex = index;
			} else {
				++curFilePathIndex;
			}

			curFilePathIndex = checkListIndex(curFilePathIndex);

			if (switchSong(curFilePathIndex)) {
				play();
			} else {
				sendErrorMessage(-1, filePathList.get(curFilePathIndex));
			}
			break;
		case 1:
			playNext();
			break;
		// Sequential mode stops at the last entry: it reloads that entry into the prepared state
		// and reports code 0 with its path instead of playing.
		case 3:
			if (curFilePathIndex != filePathList.size() - 1) {
				playNext();
			} else {
				switchSong(curFilePathIndex);
				sendErrorMessage(0, filePathList.get(curFilePathIndex));
			}

			break;
		default:
			switchSong(curFilePathIndex);
			break;
		}
	}

	/**
	 * 播放错误时触发
	 */
	public boolean onError(MediaPlayer player, int what, int extra) {
		// If the listener's onSeek returns true, this returns false, which makes MediaPlayer go on
		// to call onCompletion. Otherwise error -2 is reported with the current path, or with null
		// when the index is out of range.
		if (getListener() != null) {
			try {
				if (getListener().onSeek(what, extra))
					return false;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		Log.e("MP_MusicPlayer", "MusicPlayer & onError!!!\n");
		Log.e("MP_MusicPlayer", "errorPlayIndex = " + errorPlayIndex);
		Log.e("MP_MusicPlayer", "what = " + what);
		Log.e("MP_MusicPlayer", "extra = " + extra);

		try {
			sendErrorMessage(-2, filePathList.get(curFilePathIndex));
		} catch (Exception e) {
			e.printStackTrace();
			sendErrorMessage(-2, null);
		}

		return true;
	}

	public void notifyChanged() {
	}

	public MusicCallback getListener() {
		return listener;
	}

}
