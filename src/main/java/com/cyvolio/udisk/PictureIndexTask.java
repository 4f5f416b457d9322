/*
 * Opens the image viewer at a position in a picture list, run through playRecordManager after
 * PictureIndexThread has found that position.
 */
package com.cyvolio.udisk;

import java.util.List;

class PictureIndexTask implements Runnable {
	final PictureIndexThread owner;
	private final List list;
	private final int index;

	PictureIndexTask(PictureIndexThread owner, List list, int index) {
		this.owner = owner;
		this.list = list;
		this.index = index;
	}

	@Override
	public void run() {
		UDiskManager.openImages(list, index);
	}
}
