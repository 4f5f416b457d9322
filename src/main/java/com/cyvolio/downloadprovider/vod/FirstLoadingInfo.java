package com.cyvolio.downloadprovider.vod;

/**
 * Extra text shown under the first-loading title.
 */
public class FirstLoadingInfo {
	public String text;
}
