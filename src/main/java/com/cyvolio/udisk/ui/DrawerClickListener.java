package com.cyvolio.udisk.ui;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.cyvolio.udisk.R;

class DrawerClickListener implements View.OnClickListener {

	DrawerClickListener(MainActivity activity, DrawerLayout drawer, View leftDrawer) {
		this.activity = activity;
		this.drawer = drawer;
		this.drawerContent = leftDrawer;
	}

	final MainActivity activity;

	private final DrawerLayout drawer;

	private final View drawerContent;

	@Override
	public void onClick(View view) {
		drawer.closeDrawer(drawerContent); // 关闭菜单
		// The switch runs after drawer.closeDrawer, so the titlebar case tests drawer.isDrawerOpen after that call.
		// Unlisted ids get only drawer.closeDrawer. wifi_setting opens the same activity as drawer position
		// 0.
		switch (view.getId()) {
		case R.id.titlebar_left:
			// 打开或关闭菜单
			if (drawer.isDrawerOpen(drawerContent)) {
				drawer.closeDrawer(drawerContent);
			} else {
				drawer.openDrawer(drawerContent);
			}
			break;

		case R.id.btn_setting:
			// 设置页面
			activity.startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.btn_feedback:
			// 反馈页面
			activity.startActivity(new Intent(activity, FeedBackActivity.class));
			break;
		case R.id.wifi_setting:
			//WIFI配置页面
			activity.startActivity(new Intent(activity, NetAndRemoteDownloadActivity.class));
			break;
		case R.id.one_key_backup :
			activity.startActivity(new Intent(activity, OneKeyBackActivity.class));
			break;
		}
	}
}
