/*
 * Toggles playback on tap and sets the button right away, without waiting for the player's state
 * callback.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

import com.cyvolio.udisk.MusicPlayerManager;

class PlayPauseClickListener implements View.OnClickListener {
    final MusicPlayerControl control;

    PlayPauseClickListener(MusicPlayerControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        if (player.isPlaying()) {
            player.pause();
            // 3 makes the button show play, which matches the now-paused player.
            this.control.setCtrlBtnState(3);
            return;
        }
        player.play();
        this.control.setCtrlBtnState(2);
    }
}
