/*
 * Seeks the shared player when the user releases the seek bar, and ignores drag updates in
 * between.
 */
package com.cyvolio.udisk.ui;

import android.widget.SeekBar;

import com.cyvolio.udisk.MusicPlayerManager;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicPlayerControl control;

    ProgressSeekListener(MusicPlayerControl control) {
        this.control = control;
    }

    @Override
    public void onProgressChanged(SeekBar progressBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar progressBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar progressBar) {
        int progress = progressBar.getProgress();
        // A zero max would divide by zero, so no seek is sent then. With max 100 and the thumb at
        // 40, seekTo gets 40.
        if (progressBar.getMax() != 0) {
            // seek position as a percentage of the bar
            MusicPlayerManager.getInstance().seekTo((progress * 100) / progressBar.getMax());
        }
    }
}
