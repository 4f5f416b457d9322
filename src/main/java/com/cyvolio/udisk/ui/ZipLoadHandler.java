/*
 * Handles a finished file load for ZipExplorer by starting the music player, giving it the loaded
 * files as the playlist and playing the explorer's selected file. Messages with any other what
 * value are ignored.
 */
package com.cyvolio.udisk.ui;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.udisk.MusicPlayerManager;

class ZipLoadHandler implements StorageListener {
	final ZipExplorer owner;

	ZipLoadHandler(ZipExplorer zipExplorer) {
		owner = zipExplorer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == FileLoader.MSG_LOAD_ITEM_COMPLETE) {
			List<XLFile> files = (List<XLFile>) msg.obj;

			MusicPlayerManager playerManager = MusicPlayerManager.getInstance();
			playerManager.start();

			// Passes the player a copy, so later changes to the loader's list do not change the
			// playlist.
			List<XLFile> playList = new ArrayList<XLFile>();
			playList.addAll(files);
			playerManager.setPlayList2((List) playList);

			// The selected file is expected to be among the loaded files for playback to start
			// from it.
			playerManager.playXLFile(owner.selectedFile);
		}
	}
}
