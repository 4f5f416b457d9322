/*
 * Opens the WiFi connect screen on click. It builds an explicit intent from the application held
 * in BrothersApplication and starts it through the pager.
 */
package com.cyvolio.udisk.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dm.xunlei.udisk.wificonnect.WiFiConnectActivity;
import com.cyvolio.udisk.BrothersApplication;

class WifiConnectClickListener implements View.OnClickListener {

	final MainTabsPager pager;

	WifiConnectClickListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onClick(View view) {

		Application application = BrothersApplication.application;

		Intent intent = new Intent(application, WiFiConnectActivity.class);

		this.pager.startActivity(intent);

		return;
	}
}
