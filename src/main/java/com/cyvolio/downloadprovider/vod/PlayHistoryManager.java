package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.content.Intent;

import com.cyvolio.downloadprovider.vod.info.PlayInfo;
import com.cyvolio.downloadprovider.vod.info.PlaySourceType;
import com.cyvolio.downloadprovider.vod.info.UrlPair;
import com.cyvolio.downloadprovider.vod.record.PlayRecord;
import com.cyvolio.downloadprovider.vod.record.PlayRecordManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the player for a URL, and keeps where each video was left.
 */
public class PlayHistoryManager {
	static final String EXTRA_PLAY_INFO = "vod_play_info";
	static final String EXTRA_EXIT_WHEN_DETACHED = "exit_when_detached";

	private static PlayHistoryManager instance = null;

	private final List<OnPlayHistoryChangedListener> mListeners = new ArrayList<OnPlayHistoryChangedListener>();

	private PlayHistoryManager() {
	}

	public static synchronized PlayHistoryManager getInstance() {
		if (instance == null) {
			instance = new PlayHistoryManager();
		}
		return instance;
	}

	public static boolean isLocalSource(PlaySourceType sourceType) {
		return sourceType == PlaySourceType.local_system || sourceType == PlaySourceType.local_appinner;
	}

	/**
	 * A file:// URL plays as a local file, anything else over the network. With exitWhenDetached
	 * the player closes when the disk goes away.
	 */
	public void play(Context context, String url, boolean exitWhenDetached) {
		PlayInfo item = new PlayInfo();
		item.url = url;
		item.name = url.substring(url.lastIndexOf('/') + 1);
		UrlPair urlPair = new UrlPair();
		urlPair.name = item.name;
		urlPair.url = url;
		PlaySourceType sourceType = url.startsWith("file://") ? PlaySourceType.local_system : PlaySourceType.normal;
		Intent intent = new Intent(context, VodPlayerActivity.class);
		intent.putExtra(EXTRA_PLAY_INFO, new VodPlayInfo(sourceType, item, urlPair));
		intent.putExtra(EXTRA_EXIT_WHEN_DETACHED, exitWhenDetached);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void addListener(OnPlayHistoryChangedListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(OnPlayHistoryChangedListener listener) {
		mListeners.remove(listener);
	}

	/** The saved position of the item's URL, or 0. */
	public int getPlayPosition(PlayInfo item) {
		PlayRecord record = item == null ? null : PlayRecordManager.getInstance().getRecord(item.url);
		return record == null ? 0 : record.position;
	}

	/** Saves where the item was left and tells the listeners. */
	void savePlayPosition(PlayInfo item, int position) {
		PlayRecordManager.getInstance().saveRecord(new PlayRecord(item.url, position));
		for (OnPlayHistoryChangedListener listener : new ArrayList<OnPlayHistoryChangedListener>(mListeners)) {
			listener.onPlayHistoryChanged(item);
		}
	}
}
