/*
 * Adapts one source's progress into overall progress for its owning FileTransferTask. It forwards
 * same-file queries and per-file results to the owner's listener and ignores the source's finish.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

class ProgressReporter implements OperationListener {
	final FileTransferTask owner;
	private final long baseBytes;
	private final FileTransferTask source;

	ProgressReporter(FileTransferTask owner, long baseBytes, FileTransferTask source) {
		this.owner = owner;
		this.baseBytes = baseBytes;
		this.source = source;
	}

	@Override
	public int onSameFile2(String fromFile, int errCode) {
		return owner.listener.onSameFile2(fromFile, errCode);
	}

	@Override
	public void onFinished2(int code) {
	}

	@Override
	public void onFileFinished2(XLFile toFile, int errCode) {
		owner.listener.onFileFinished2(toFile, errCode);
	}

    @Override
	public boolean onProgress(double percentage) {
		// completed bytes + share of the current source's bytes
		owner.bytesCopied = baseBytes + (long) (percentage * source.getTotalBytes() / 100);
		// For example, with baseBytes 300, a source of 200 bytes at 50%, and totalBytes 1000,
		// bytesCopied becomes 400 and 40.0 is reported.
		owner.stopped = owner.listener.onProgress(100 * (double)owner.bytesCopied / owner.totalBytes);
		return owner.stopped;
	}
	
}
