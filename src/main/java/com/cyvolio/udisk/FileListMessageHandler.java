/*
 * Feeds a finished file-list load into the music player's playlist, but only when the list belongs
 * to the location the player is on.
 */
package com.cyvolio.udisk;

import android.os.Message;

import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.List;

class FileListMessageHandler implements StorageListener {
	final UDiskManager owner;

	FileListMessageHandler(UDiskManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == FileLoader.MSG_LOAD_ITEM_COMPLETE) {
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<XLFile> files = (List<XLFile>) msg.obj;
				MusicPlayerManager mgr = MusicPlayerManager.getInstance();
				// The first file's location stands for the whole list; an empty list is skipped
				// before get(0), and results loaded for another location are dropped.
				if (files.size() > 0
						&& files.get(0).location == mgr.getCurrentLocation()) {
					mgr.setPlayList2(files);
				}
			}
		}
	}
}
