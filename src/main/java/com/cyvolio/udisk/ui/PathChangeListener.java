/*
 * After a directory loads, prepares the file list for selection or for browsing depending on mode.
 * In browse mode 1 it also gets the path relative to the storage root. It then tells the callback
 * whether the root counts as checked and keeps the path segments in storagePaths. Finally it shows
 * those segments in the folder selector under a root label chosen by location.
 */
package com.cyvolio.udisk.ui;

import android.util.Log;

import com.cyvolio.downloadprovider.filemanager.model.FileListUtil;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;

import java.util.Arrays;
import java.util.List;

class PathChangeListener implements DirLoadListener {

	final FileExplorerFragment activity;

	PathChangeListener(FileExplorerFragment activity) {
		super();

		this.activity = activity;

		return;
	}

	@Override
	public void onLoaded(int mode, String fullpath, List<XLFile> files) {

		String target_path = "";

		if (mode != 1) {

			FileListUtil.prepareForSelection(files);
			this.activity.dirView.getSelectFiles();
		}
		else {

			FileListUtil.prepareForBrowsing(files);

			String path = this.activity.dirView.getRelativePath(fullpath);

			// At the root, either empty or "/", storagePaths is cleared. The callback gets false
			// only when the root lists several sd cards.
			if (path.equals(target_path) || path.equals("/")) {

				this.activity.storagePaths = null;

				if (this.activity.callback != null) {

					if (this.activity.dirView.isMultiSdcardRoot()) {
						this.activity.callback.onChecked(false);
					}
					else {
						this.activity.callback.onChecked(true);
					}
				}
			}
			else {

				if (this.activity.callback != null) {
					this.activity.callback.onChecked(true);
				}

				// drop the empty segment before the leading slash
				String[] paths = path.split("/");
				// "/a/b" splits into "", "a" and "b", leaving {"a", "b"}.
				this.activity.storagePaths = Arrays.copyOfRange(paths, 1, paths.length);
			}

			Log.d("path", fullpath);

			String root_text;
			int location = this.activity.dirView.getLocation();

			// Locations 1 and 2 use the udisk root label; any other value uses the local one.
			if (location != 2 && location != 1) {
				root_text = this.activity.getString(R.string.local_all_path);
			}
			else {
				root_text = this.activity.getString(R.string.udisk_all_path);
			}

			this.activity.folderSelector.setPath(root_text, this.activity.storagePaths);
		}

		return;
	}
}
