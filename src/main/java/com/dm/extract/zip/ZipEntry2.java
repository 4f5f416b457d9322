package com.dm.extract.zip;

import java.util.zip.ZipEntry;

/**
 * An entry of a ZipArchive.
 */
public class ZipEntry2 extends ZipEntry {
	public ZipEntry2(ZipEntry entry) {
		super(entry);
	}
}
