/*
 * Seeks the player from the video progress bar. Touch start marks the activity as seeking and
 * keeps the control bar from auto-hiding. User drags move the thumb, and touch release seeks to
 * the bar's value and lets the control bar auto-hide again.
 */
package com.cyvolio.downloadprovider.vod;

import android.widget.SeekBar;

/**
 * 进度条工具监听类
 * 
 */
class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VodPlayerActivity mActivity;

    VideoSeekBarListener(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mActivity.mVodPlayerView.autoHideControlBar(true);

        if (mActivity.mMediaPlayer != null) {
            int curPlayPos = seekBar.getProgress();
            // The stored position changes only when seekToPlayer reports success, so a failed seek
            // keeps the old position.
            if (mActivity.seekToPlayer(curPlayPos)) {
                mActivity.mCurPlayPos = curPlayPos;
            }
        }

        mActivity.mVodPlayerView.dimissVideoSeekBarThumb();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mActivity.isSeeking = true;

        mActivity.mVodPlayerView.autoHideControlBar(false);
        mActivity.mVodPlayerView.updateVideoSeekBarThumb(seekBar, seekBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mActivity.mVodPlayerView.updateVideoSeekBarThumb(seekBar, progress);
        }
    }
}
