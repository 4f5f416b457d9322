package com.cyvolio.downloadprovider.vod;

/**
 * What the center progress view shows while dragging.
 */
public enum CenterProgressInfo {
	CenterProgress_Brightness, CenterProgress_Volume
}
