/*
 * Links the volume bar to the music stream volume and to the mute look of the volume button, and
 * keeps the control bar from auto-hiding while the bar is touched.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.cyvolio.downloadprovider.image.AppLog;

/**
 * 声音调节控件监听工具类
 * 
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VodPlayerActivity mActivity;

    VolumeSeekBarListener(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppLog.debug(VodPlayerActivity.TAG, "VerticalSeekBar onProgressChanged fromUser " + fromUser);
        // Only changes with fromUser false set the stream volume; user drags on this bar only log.
        if (!fromUser) {
            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Bar progress is scaled to the stream's range and truncated, so half of
                // AUDIO_PROGRESS_BAR_MAX with a maximum volume of 15 gives 7.
                int cur = (int) ((float) progress / (float) VodPlayerActivity.AUDIO_PROGRESS_BAR_MAX * maxVolume);
                // Flag 0 requests neither the system volume UI nor a sound.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, cur, 0);
                mActivity.mCurAudioProgress = progress;
                // Progress at or below 0 switches the volume button to its silent look.
                if (progress <= 0) {
                    mActivity.mVodPlayerView.setVolBtnBgSilence(true);
                } else {
                    mActivity.mVodPlayerView.setVolBtnBgSilence(false);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mActivity.mVodPlayerView.autoHideControlBar(false);
        AppLog.debug(VodPlayerActivity.TAG, "VerticalSeekBar onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Auto-hide is turned back on only when a media player exists.
        if (mActivity.mMediaPlayer != null) {
            mActivity.mVodPlayerView.autoHideControlBar(true);
        }

        AppLog.debug(VodPlayerActivity.TAG, "VerticalSeekBar onStopTrackingTouch");
    }
}
