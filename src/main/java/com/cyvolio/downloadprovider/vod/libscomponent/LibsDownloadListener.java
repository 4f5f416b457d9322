package com.cyvolio.downloadprovider.vod.libscomponent;

/** Told by LibsDownloadHelper.startDownload when the player-library download cannot start. */
public interface LibsDownloadListener {
	void onStartFailed();

	void onSdcardUnavailable();
}
