/*
 * Pushes MusicPlayerManager events into a MusicPlayerControl. State changes switch the button, a
 * new file resets the bar and name, and progress ticks update the bar and the remaining time.
 */
package com.cyvolio.udisk.ui;

import android.net.Uri;
import android.util.Log;

import com.cyvolio.udisk.PlayerEventListener;

class PlayerViewListener implements PlayerEventListener {
    final MusicPlayerControl view;

    PlayerViewListener(MusicPlayerControl view) {
        this.view = view;
    }

    @Override
    public void onPlayStateChanged2(int state) {
        this.view.setCtrlBtnState(state);
    }

    @Override
    public void onFileChanged(String fileName) {
        Log.d(MusicPlayerControl.TAG, "onPlayFileChanged() " + fileName);
        this.view.progressBar.setProgress(0);
        this.view.nameText.setText(Uri.parse(fileName).getLastPathSegment());
    }

    @Override
    public void onProgress(String fileName, int curTime, int totalTime) {
        // Ticks with an unknown length are dropped; for example, 45000 of 180000 ms sets 25
        // percent with 02:15 left.
        if (totalTime > 0) {
            this.view.progressBar.setProgress((curTime * 100) / totalTime);
            this.view.timeText.setText(MusicPlayerControl.formatTime(totalTime - curTime));
        }
    }
}
