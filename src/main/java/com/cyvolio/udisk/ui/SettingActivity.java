/*
 * A settings screen that handles taps on its rows: notification switch, cache clearing, update
 * check, feedback, about, and the choice of default storage. The cache size is measured and the
 * cache cleared on background threads; updateCacheSize writes a size into the label. When a
 * secondary storage path is found, the default-storage row shows the folder name of the stored
 * choice, and the same label is refreshed when the storage picker returns. The notification state
 * is kept in UDiskConfig under ShowNotify and shown by which of two slide layouts is visible.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.downloadprovider.image.StoragePaths;
import com.cyvolio.udisk.BrothersApplication;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UdiskUtils;

public class SettingActivity extends Activity implements OnClickListener {
	/**
	 * Each constant takes the next value from IdGenerator once, when the class is initialised.
	 */
	final static int primaryColor = IdGenerator.nextId();
	final static int secondaryColor = IdGenerator.nextId();
	/**
	 * Set when a clear starts, so repeated taps on the cache row do nothing until the flag is
	 * reset.
	 */
	boolean clearingCache = false;
	private StorageListener storageListener = new SettingHandler(this);
	StorageObserver storageObserver;
	/**
	 * UDiskConfig key for the default storage: 0, which is also the value when unset, selects the
	 * primary path, and any other value selects the secondary one.
	 */
	private static final String CURRENT_STORAGE = "default_storage";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		findViewById(R.id.bt_sett_pushmsg_layout).setOnClickListener(this);
		findViewById(R.id.sett_cacheclear_layout).setOnClickListener(this);
		findViewById(R.id.bt_sett_about_check_update_layout).setOnClickListener(
				this);
		findViewById(R.id.bt_sett_feedback_layout).setOnClickListener(this);
		findViewById(R.id.sett_about_layout).setOnClickListener(this);
		findViewById(R.id.titlebar_left).setOnClickListener(this);
		findViewById(R.id.sett_default_storage).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebar_title))
				.setText(R.string.action_settings);
		findViewById(R.id.titlebar_title).setOnClickListener(this);
		storageObserver = new StorageObserver(storageListener);
		togglePushNotify(true);
		String priPath = StoragePaths.getPrimaryPath();
		String sdPath = StoragePaths
				.getSecondaryPath(new SettingStorageFilter(this));
		if (sdPath != "") {
			// Both paths are expected to end with a separator, because the search for '/' starts
			// one character before the end. For example, '/mnt/sdcard/' (length 12) finds index 4,
			// and substring 5 to 11 gives 'sdcard'.
			String priName = priPath.substring(
					priPath.lastIndexOf("/", priPath.length() - 2) + 1,
					priPath.length() - 1);
			String sdName = sdPath.substring(
					sdPath.lastIndexOf("/", sdPath.length() - 2) + 1,
					sdPath.length() - 1);
			findViewById(R.id.sett_default_storage_ln).setVisibility(
					View.VISIBLE);
			if (UDiskConfig.getInstance().getInt2(CURRENT_STORAGE, 0) == 0) {
				((TextView) findViewById(R.id.sett_default_storage_name))
						.setText(priName);
			} else {
				((TextView) findViewById(R.id.sett_default_storage_name))
						.setText(sdName);
			}
		} else {
			findViewById(R.id.sett_default_storage_ln).setVisibility(View.GONE);
		}
		calculateCacheSize();
	}

	/**
	 * Formats size with UdiskUtils.formatSize for the cache row; it changes a view, so it must be
	 * called on the UI thread.
	 */
	void updateCacheSize(long size) {
		((TextView) findViewById(R.id.sett_cacheclear_size)).setText(UdiskUtils
				.formatSize(size));
	}

	/**
	 * Measuring on a LoadSizeThread keeps onCreate from waiting for the size.
	 */
	private void calculateCacheSize() {
		LoadSizeThread t = new LoadSizeThread(this);
		t.start();
	}

	private void clearCache() {
		if (!clearingCache) {
			// The size label shows a progress string while the ClearCacheThread runs.
			clearingCache = true;
			((TextView) findViewById(R.id.sett_cacheclear_size))
					.setText(R.string.clear_cache_ing);
			ClearCacheThread t = new ClearCacheThread(this);
			t.start();
		}
	}

	/**
	 * Switches the notification toggle. When loading the setting, the stored
	 * value decides the shown state and nothing is saved.
	 */
	public boolean togglePushNotify(boolean isLoadingSetting) {
		LinearLayout bt_off = (LinearLayout) findViewById(R.id.slide_btn_layout_off);
		LinearLayout bt_on = (LinearLayout) findViewById(R.id.slide_btn_layout_on);
		View ui_off = findViewById(R.id.slide_btn_off);
		View ui_on = findViewById(R.id.slide_btn_on);
		// On a tap the current state comes from the UI: a visible 'on' layout means notifications
		// are on.
		boolean state = bt_on.getVisibility() == View.VISIBLE;
		if (isLoadingSetting) {
			// When loading, state is set to the opposite of the stored value so that the flip
			// below lands on it. Stored 1, the default, gives false, which shows the on layout and
			// returns true; stored 0 gives true, which shows the off layout.
			state = UDiskConfig.getInstance().getInt2("ShowNotify", 1) != 1;
		}
		if (state) {
			ui_off.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.silde_to_left));
			bt_on.setVisibility(View.GONE);
			bt_off.setVisibility(View.VISIBLE);
			state = false;
		} else {
			ui_on.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.silde_to_right));
			bt_off.setVisibility(View.GONE);
			bt_on.setVisibility(View.VISIBLE);
			state = true;
		}
		// On a tap the new state is saved as 1 or 0. For example, tapping while on hides the on
		// layout, saves 0 and returns false.
		if (!isLoadingSetting) {
			UDiskConfig.getInstance().putInt("ShowNotify", state ? 1 : 0);
		}
		return state;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
		case R.id.titlebar_title:
			finish();
			break;
		case R.id.bt_sett_pushmsg_layout:
			togglePushNotify(false);
			break;
		case R.id.sett_cacheclear_layout:
			clearCache();
			break;
		case R.id.bt_sett_about_check_update_layout:
			BrothersApplication.startLoading(this);
			break;
		case R.id.bt_sett_feedback_layout:
			Intent intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.sett_about_layout:
			Intent i = new Intent(this, AboutActivity.class);
			startActivity(i);
			break;
		case R.id.sett_default_storage:
			Intent j = new Intent(this, SetDefaultStorageActivity.class);
			// The view id is also the request code, and onActivityResult matches it.
			startActivityForResult(j, R.id.sett_default_storage);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the label is refreshed even when the picker was cancelled.
		if (requestCode == R.id.sett_default_storage) {
			String priPath = StoragePaths.getPrimaryPath();
			String sdPath = StoragePaths
					.getSecondaryPath(new SettingPathFilter(this));
			if (sdPath != "") {
				String priName = priPath.substring(
						priPath.lastIndexOf("/", priPath.length() - 2) + 1,
						priPath.length() - 1);
				String sdName = sdPath.substring(
						sdPath.lastIndexOf("/", sdPath.length() - 2) + 1,
						sdPath.length() - 1);
				if (UDiskConfig.getInstance().getInt2(CURRENT_STORAGE, 0) == 0) {
					((TextView) findViewById(R.id.sett_default_storage_name))
							.setText(priName);
				} else {
					((TextView) findViewById(R.id.sett_default_storage_name))
							.setText(sdName);
				}
			} else {
				findViewById(R.id.sett_default_storage_ln).setVisibility(
						View.GONE);
			}

		}
	}

}
