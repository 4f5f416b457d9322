/*
 * Once created, this dialog asks UDiskConfig for the current usage and shows it through
 * onStorageInfo as a percentage bar with used and total text plus a line of free space. When
 * queryCurrentUsage returns false, it shows the no-U-disk message at once, which is the same path
 * as onStorageInfo(null).
 */
package com.cyvolio.udisk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvolio.udisk.R;
import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.StorageInfoListener;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UdiskUtils;
import com.cyvolio.udisk.control.TextProgressBar;

/**
 * The U-disk's used, total and free space, for the home screen's space panel. The sizes follow
 * the current mount mode (USB mount or the device over Wi-Fi).
 */
public class UDiskSpaceDialog extends Dialog implements StorageInfoListener {

	private TextProgressBar spaceBar;
	private TextView freeText;

	public UDiskSpaceDialog(Context context, int location) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.udisk_space);
		setContentView(R.layout.dialog_udisk_space);
		spaceBar = (TextProgressBar) findViewById(R.id.udisk_space_bar);
		freeText = (TextView) findViewById(R.id.udisk_space_free);
		// The bar text is cleared until sizes arrive.
		spaceBar.setText("");
		if (!UDiskConfig.getInstance().queryCurrentUsage(this)) {
			onStorageInfo(null);
		}
	}

	@Override
	public void onStorageInfo(StorageInfo info) {
		if (info == null) {
			freeText.setText(R.string.no_udisk_attached);
			return;
		}
		// Used over total as a whole percentage, with a zero total giving 0. For example, 3 GB
		// used of 8 GB gives 300/8, which integer division truncates to 37.
		spaceBar.setProgress(info.totalSize > 0 ? (int) (info.usedSize * 100 / info.totalSize) : 0);
		spaceBar.setText(getContext().getString(R.string.udisk_space_info_format,
				UdiskUtils.formatSizeShort(info.usedSize), UdiskUtils.formatSizeShort(info.totalSize)));
		spaceBar.invalidate();
		freeText.setText(getContext().getString(R.string.sett_remain_space_name)
				+ UdiskUtils.formatSizeShort(info.freeSize));
	}
}
