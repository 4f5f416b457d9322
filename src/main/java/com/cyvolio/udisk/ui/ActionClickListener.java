/*
 * Forwards a view click to the owning pager, which then shows the music player.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final MainTabsPager pager;

	ActionClickListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onClick(View view) {

		this.pager.showMusicPlayer();

		return;
	}
}
