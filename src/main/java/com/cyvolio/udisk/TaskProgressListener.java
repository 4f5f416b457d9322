/*
 * Adds each read's byte count to the owner's total and reports the overall percentage. Once the
 * listener asks to stop, it closes the stream.
 */
package com.cyvolio.udisk;

import java.io.IOException;

class TaskProgressListener implements ReadListener {
	final FileTransferTask owner;

    TaskProgressListener(FileTransferTask owner) {
		this.owner = owner;
    }
    
	@Override
	public void onRead(ProgressFileInputStream source, int len) {
		if (len > 0) {
			owner.bytesCopied += len;

			if (owner.listener != null) {
				owner.updateSpeed(len);
				owner.stopped = owner.listener.onProgress(100 * (double) owner.bytesCopied
						/ owner.totalBytes);
				// A close failure is only printed; owner.stopped stays true.
				if (owner.stopped) {
					try {
						source.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
}
