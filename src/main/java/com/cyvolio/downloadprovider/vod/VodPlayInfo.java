/*
 * A Serializable bundle of a source type, a play item and a URL pair. It travels in the player's
 * start intent and is read back in onCreate. The item and the pair are fixed once built, but the
 * source type is a public field that can be reassigned.
 */
package com.cyvolio.downloadprovider.vod;

import com.cyvolio.downloadprovider.vod.info.PlayInfo;
import com.cyvolio.downloadprovider.vod.info.PlaySourceType;
import com.cyvolio.downloadprovider.vod.info.UrlPair;

import java.io.Serializable;

/**
 * What the player plays: the source type, the item and its name and neighbours.
 */
public class VodPlayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public PlaySourceType sourceType;
	private final PlayInfo mPlayItem;
	private final UrlPair mUrlPair;

	public VodPlayInfo(PlaySourceType sourceType, PlayInfo playItem, UrlPair urlPair) {
		this.sourceType = sourceType;
		mPlayItem = playItem;
		mUrlPair = urlPair;
	}

	public PlayInfo getPlayItem() {
		return mPlayItem;
	}

	public UrlPair getUrlPair() {
		return mUrlPair;
	}
}
