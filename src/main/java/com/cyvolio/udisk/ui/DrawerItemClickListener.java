/*
 * Item-click listener for the navigation drawer list. Each click shuts the drawer, and the first
 * two rows also start a screen from the hosting MainActivity.
 */
package com.cyvolio.udisk.ui;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * leftDrawer is the drawer's content view, the one passed to closeDrawer on every click.
	 */
	DrawerItemClickListener(MainActivity activity, DrawerLayout drawerLayout,
			View leftDrawer) {
		this.activity = activity;
		this.drawer = drawerLayout;
		this.drawerContent = leftDrawer;
	}

	final MainActivity activity;

	private final DrawerLayout drawer;

	private final View drawerContent;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// drawer.closeDrawer runs on every click. Position 0 opens NetAndRemoteDownloadActivity and 1 opens
		// OneKeyBackActivity; other positions get only that call.
		drawer.closeDrawer(drawerContent);
		if (position == 0) {
			activity.startActivity(new Intent(activity, NetAndRemoteDownloadActivity.class));
		}else if(position == 1){
			activity.startActivity(new Intent(activity, OneKeyBackActivity.class));
		}
	}
}
