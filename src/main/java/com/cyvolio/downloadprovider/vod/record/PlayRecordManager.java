/*
 * Stores a playback position for each play URL in a private shared-preferences file, reached
 * through a lazily created singleton. Each record is one int entry keyed by the URL. getRecord
 * reads one entry, getRecords rebuilds the list from all int entries, and saveRecord overwrites an
 * entry synchronously with commit.
 */
package com.cyvolio.downloadprovider.vod.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.udisk.BrothersApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the play records in the app's preferences, one position per play URL.
 */
public class PlayRecordManager {
	private static final String PREFS_NAME = "vod_play_record";
	private static PlayRecordManager instance = null;

	private PlayRecordManager() {
	}

	public static synchronized PlayRecordManager getInstance() {
		if (instance == null) {
			instance = new PlayRecordManager();
		}
		return instance;
	}

	private SharedPreferences getPrefs() {
		return BrothersApplication.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Null when the URL has no record. */
	public PlayRecord getRecord(String key) {
		SharedPreferences prefs = getPrefs();
		// A null key returns null before the preferences are read. contains is what tells a
		// missing record apart from a stored position of 0.
		if (key == null || !prefs.contains(key)) {
			return null;
		}
		return new PlayRecord(key, prefs.getInt(key, 0));
	}

	public List<PlayRecord> getRecords() {
		List<PlayRecord> records = new ArrayList<PlayRecord>();
		for (Map.Entry<String, ?> entry : getPrefs().getAll().entrySet()) {
			if (entry.getValue() instanceof Integer) {
				records.add(new PlayRecord(entry.getKey(), (Integer) entry.getValue()));
			}
		}
		return records;
	}

	public void saveRecord(PlayRecord record) {
		getPrefs().edit().putInt(record.key, record.position).commit();
	}
}
