/*
 * Path filter for SetDefaultStorageActivity: it accepts every path unless the config mode is 1, in
 * which case it rejects the paths UDiskConfig reports as storage paths.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.image.PathFilter;
import com.cyvolio.udisk.UDiskConfig;

class DefaultStorageFilter implements PathFilter {
	final SetDefaultStorageActivity owner;

	DefaultStorageFilter(SetDefaultStorageActivity activity) {
		owner = activity;
	}

	@Override
	public boolean accept(String path) {
		return UDiskConfig.getInstance().getMode() != 1
				|| !UDiskConfig.getInstance().isStoragePath(path);
	}
}
