/*
 * Settings screen that picks local storage or the SD card as the default, stored as
 * "default_storage" (0 local, 1 card) in UDiskConfig. The two RadioButtons are handled by hand:
 * onCheckedChanged unchecks the other button and writes the new value. onCreate also labels each
 * button with its path's last segment and shows free and total space in GB.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvolio.downloadprovider.image.StoragePaths;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;

public class SetDefaultStorageActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	RadioButton localButton;
	RadioButton sdCardButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_default_storage);
		((TextView) findViewById(R.id.titlebar_title))
				.setText(R.string.sett_default_storage_text);
		localButton = (RadioButton) findViewById(R.id.local_button);
		localButton.setOnCheckedChangeListener(this);
		sdCardButton = (RadioButton) findViewById(R.id.sd_card_button);
		sdCardButton.setOnCheckedChangeListener(this);
		findViewById(R.id.titlebar_left).setOnClickListener(this);
		findViewById(R.id.titlebar_title).setOnClickListener(this);
		UDiskConfig config = UDiskConfig.getInstance();
		int type = config.getInt2("default_storage", 0);
		// The listeners are already set, so this fires onCheckedChanged, but the other button is
		// unchecked and nothing is written.
		if (type == 0) {
			localButton.setChecked(true);
		} else {
			sdCardButton.setChecked(true);
		}

		String local = StoragePaths.getPrimaryPath();
		String sdcard = StoragePaths.getSecondaryPath(new DefaultStorageFilter(this));

		// Assumes a trailing slash: for "/mnt/sdcard/", the search starts before that slash, finds
		// index 4, and the label becomes "sdcard".
		int idx = local.lastIndexOf("/", local.length() - 2);
		String text = local.substring(idx + 1, local.length() - 1);
		localButton.setText(text);

		idx = sdcard.lastIndexOf("/", sdcard.length() - 2);
		text = sdcard.substring(idx + 1, sdcard.length() - 1);
		sdCardButton.setText(text);

		long total = StoragePaths.getTotalSize(local);
		long used = StoragePaths.getUsedSize(local);
		long free = total - used;
		// Bytes to GB with two decimals, e.g. 16106127360 bytes gives "15.00".
		String totalStr = String.format("%.2f", total / (1024 * 1024 * 1024.0));
		String freeStr = String.format("%.2f", free / (1024 * 1024 * 1024.0));
		String prefix = getString(R.string.sett_remain_space_name);
		((TextView) findViewById(R.id.local_space)).setText(prefix + freeStr
				+ "GB/" + totalStr + "GB");

		total = StoragePaths.getTotalSize(sdcard);
		used = StoragePaths.getUsedSize(sdcard);
		free = total - used;
		totalStr = String.format("%.2f", total / (1024 * 1024 * 1024.0));
		freeStr = String.format("%.2f", free / (1024 * 1024 * 1024.0));
		((TextView) findViewById(R.id.sd_card_space)).setText(prefix
				+ freeStr + "GB/" + totalStr + "GB");
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Calls with false, including those from the setChecked(false) calls below, are ignored. A
		// write happens only when the other button was checked, so checking the same button again
		// stores nothing.
		if (isChecked) {
			switch (button.getId()) {
			case R.id.local_button:
				if (sdCardButton.isChecked()) {
					sdCardButton.setChecked(false);
					UDiskConfig.getInstance().putInt("default_storage", 0);
				}
				break;

			case R.id.sd_card_button:
				if (localButton.isChecked()) {
					localButton.setChecked(false);
					UDiskConfig.getInstance().putInt("default_storage", 1);
				}
				break;
			}
		}
	}
}
