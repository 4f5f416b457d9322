package com.dm.extract.exception;

/**
 * Thrown and reported by ArchiveExtractor when cancel() stops an extraction.
 */
public class CancelledException extends Exception {
	private static final long serialVersionUID = 1L;

	public CancelledException() {
	}
}
