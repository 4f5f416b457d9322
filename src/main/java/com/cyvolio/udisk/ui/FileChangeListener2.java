/*
 * Player listener for a FileExplorerView. It refreshes the view's adapter whenever the player
 * reports a file change, and it ignores play-state and progress events.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.PlayerEventListener;

class FileChangeListener2 implements PlayerEventListener {
    final FileExplorerView view;

    FileChangeListener2(FileExplorerView view) {
        this.view = view;
    }

    @Override
    public void onPlayStateChanged2(int state) {
    }

    @Override
    public void onFileChanged(String url) {
        view.refreshAdapter();
    }

    @Override
    public void onProgress(String url, int progress, int duration) {
    }
}
