package com.dm.extract.rar;

import java.io.File;

/**
 * Progress and volume changes reported by RarArchive while it reads.
 */
public interface VolumeCallback {
	void onProgress(long progress, long fileSize);

	/**
	 * Returns whether the next volume of a multi-volume archive can be read.
	 */
	boolean onNextVolume(File volume);
}
