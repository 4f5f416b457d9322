/*
 * Opens a RAR file with junrar's Archive and reads it in order. nextEntry wraps each file header
 * as a RarEntry until it returns null, extractEntry writes the given entry's data to a stream, and
 * close releases the archive.
 */
package com.dm.extract.rar;

import com.dm.extract.rar.entry.RarEntry;
import com.github.junrar.Archive;
import com.github.junrar.UnrarCallback;
import com.github.junrar.rarfile.FileHeader;
import com.github.junrar.volume.FileVolume;
import com.github.junrar.volume.Volume;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads a RAR archive through junrar, entry by entry.
 */
public class RarArchive {
	private final Archive archive;

	/**
	 * @param password null for none
	 * @param flag not used
	 */
	public RarArchive(File file, final VolumeCallback callback, String password, boolean flag)
			throws Exception {
		UnrarCallback unrarCallback = null;
		// Without a callback junrar gets none. With one, volume changes and progress are forwarded
		// to it.
		if (callback != null) {
			unrarCallback = new UnrarCallback() {
				@Override
				public boolean isNextVolumeReady(Volume volume) {
					// A volume that is not backed by a file reaches the callback as null.
					File next = volume instanceof FileVolume ? ((FileVolume) volume).getFile() : null;
					return callback.onNextVolume(next);
				}

				@Override
				public void volumeProgressChanged(long current, long total) {
					callback.onProgress(current, total);
				}
			};
		}
		archive = new Archive(file, unrarCallback, password);
	}

	/**
	 * Returns the next entry, or null at the end.
	 */
	public RarEntry nextEntry() {
		FileHeader header = archive.nextFileHeader();
		return header == null ? null : new RarEntry(header);
	}

	public void extractEntry(RarEntry entry, OutputStream out) throws Exception {
		archive.extractFile(entry.getHeader(), out);
	}

	public void close() throws IOException {
		archive.close();
	}
}
