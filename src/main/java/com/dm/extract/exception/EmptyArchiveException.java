package com.dm.extract.exception;

/**
 * Thrown by ArchiveExtractor when a RAR archive holds no entry.
 */
public class EmptyArchiveException extends Exception {
	private static final long serialVersionUID = 1L;

	public EmptyArchiveException() {
	}
}
