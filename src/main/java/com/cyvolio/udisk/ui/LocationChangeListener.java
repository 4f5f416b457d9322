/*
 * Maps a switch toggle to a pager location: phone gives mode 1 and anything else gives mode 2.
 * changeLocation runs only when the mode actually differs.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.control.SwitchStateListener;

class LocationChangeListener implements SwitchStateListener {

	final MainTabsPager pager;

	LocationChangeListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onStateChanged(boolean isPhone) {

		if (isPhone) {

			if (this.pager.mode != 1) {
				this.pager.changeLocation(1);
			}

			return;
		}

		if (this.pager.mode != 2) {
			this.pager.changeLocation(2);
		}

		return;
	}
}
