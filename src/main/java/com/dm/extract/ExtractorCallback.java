/*
 * Adapts RarArchive volume callbacks to the extractor: progress is forwarded to the owner's
 * listener, and every next volume is accepted.
 */
package com.dm.extract;

import android.util.Log;

import com.dm.extract.rar.VolumeCallback;

import java.io.File;

class ExtractorCallback implements VolumeCallback {
	final ArchiveExtractor owner;

	ExtractorCallback(ArchiveExtractor owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(long progress, long fileSize) {
		this.owner.reportProgress(progress, fileSize);
	}

	@Override
	public boolean onNextVolume(File volume) {
		Log.d("UnrarCallback", "nextVolume = " + volume);
		return true;
	}
}
