package com.cyvolio.downloadprovider.vod;

import com.cyvolio.downloadprovider.vod.info.PlayInfo;

/**
 * Told when a play position was saved, with the item that was played.
 */
public interface OnPlayHistoryChangedListener {
	void onPlayHistoryChanged(PlayInfo firstRecord);
}
