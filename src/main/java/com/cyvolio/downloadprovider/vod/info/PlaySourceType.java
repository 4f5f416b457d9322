/*
 * Fixed set of seven constants that label the kind of source a playback comes from.
 */
package com.cyvolio.downloadprovider.vod.info;

public enum PlaySourceType {
	normal,
	local_appinner,
	local_system,
	webpage,
	lixian,
	cloudlist,
	vod_history;
}
