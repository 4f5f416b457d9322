package com.cyvolio.downloadprovider.vod.info;

/**
 * Two-value container format tag, flv or mp4, used by PlayInfo.format.
 */
public enum VideoFormat {
	flv,
	mp4;
}
