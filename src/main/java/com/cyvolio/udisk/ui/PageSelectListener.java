/*
 * Handles udisk state changes by leaving edit mode first. Unless the pager is in mode 1, state 0
 * shows the no-udisk view, while states 1 and 2 hide it and switch to location 2.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.UdiskStateListener;

class PageSelectListener implements UdiskStateListener {

	final MainTabsPager pager;

	PageSelectListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onStateChanged(int state) {

		if (this.pager.editMode) {
			this.pager.switchEditMode(false);
		}

		if (this.pager.mode != 1) {

			switch (state) {

				case 0: {
					this.pager.showNoUDiskState(true);
					break;
				}

				case 1:
				case 2: {
					this.pager.showNoUDiskState(false);
					this.pager.setLocationMode(2, true);
					break;
				}
			}
		}

		return;
	}
}
