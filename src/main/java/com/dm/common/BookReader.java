package com.dm.common;

import com.example.textreader.SimpleTextReaderActivity;

import java.io.IOException;

/**
 * Fetches a remote book to a local file for the reader. Progress and the end are reported through
 * activity.sendReaderMessage: 0 with the total size, 1 with the bytes so far, 2 when the file is
 * ready. Returns false when the fetch failed.
 */
public interface BookReader {
	boolean download(SimpleTextReaderActivity activity, String url, String localPath) throws IOException;
}
