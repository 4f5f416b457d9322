package com.cyvolio.downloadprovider.vod.record;

import java.io.Serializable;

/**
 * Where a video was left, keyed by its play URL.
 */
public class PlayRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	public String key;
	/** Milliseconds. */
	public int position;

	public PlayRecord(String key, int position) {
		this.key = key;
		this.position = position;
	}
}
