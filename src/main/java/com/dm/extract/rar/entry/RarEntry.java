package com.dm.extract.rar.entry;

import com.github.junrar.rarfile.FileHeader;

/**
 * One entry of a RarArchive. Names keep the archive's backslash separators.
 */
public class RarEntry {
	private final FileHeader header;

	public RarEntry(FileHeader header) {
		this.header = header;
	}

	public FileHeader getHeader() {
		return header;
	}

	public String getFileName() {
		return header.getFileName();
	}

	public boolean isDirectory() {
		return header.isDirectory();
	}
}
