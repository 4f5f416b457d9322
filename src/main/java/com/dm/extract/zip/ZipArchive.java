package com.dm.extract.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip file whose entry names are decoded in the given encoding, unless an entry is marked as
 * UTF-8.
 */
public class ZipArchive {
	private final ZipFile zipFile;

	public ZipArchive(String path, String encoding) throws IOException {
		zipFile = new ZipFile(new File(path), Charset.forName(encoding));
	}

	public Enumeration<ZipEntry2> getEntries() {
		final Enumeration<? extends ZipEntry> entries = zipFile.entries();
		return new Enumeration<ZipEntry2>() {
			@Override
			public boolean hasMoreElements() {
				return entries.hasMoreElements();
			}

			@Override
			public ZipEntry2 nextElement() {
				return new ZipEntry2(entries.nextElement());
			}
		};
	}

	/**
	 * The sum of the uncompressed sizes of all entries.
	 */
	public long getTotalSize() {
		long total = 0;
		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			long size = entries.nextElement().getSize();
			if (size > 0) {
				total += size;
			}
		}
		return total;
	}

	public InputStream getInputStream(ZipEntry2 entry) throws IOException {
		return zipFile.getInputStream(entry);
	}

	public void close() throws IOException {
		zipFile.close();
	}
}
