/*
 * Handles the media player becoming prepared. It restores the saved position from play history and
 * records the duration and video size on the activity. It then seeks, leaves the player paused and
 * sends message 77893 to the UI handler, whose prepared handling decides when playback starts.
 */
package com.cyvolio.downloadprovider.vod;

import android.media.MediaPlayer;

import com.cyvolio.downloadprovider.image.AppLog;

/**
 * mediaplayer准备监听者
 * 
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VodPlayerActivity mActivity;

    PlayerPreparedListener(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AppLog.debug(VodPlayerActivity.TAG, "mOnPreparedListener : onPrepared , mp = " + mp);

        // Finishing preparation clears the episode-change flag.
        mActivity.mIsChangingEpisode = false;

        mActivity.mCurPlayPos = PlayHistoryManager.getInstance().getPlayPosition(
                mActivity.mVodPlayerParams.getPlayItem());

        if (mp != null) {
            mActivity.mVideoDuration = mp.getDuration();
            if (mActivity.mVideoDuration == 0) {
                AppLog.error(VodPlayerActivity.TAG, "mVideoDuration == 0");
            }
        } else {
            AppLog.error(VodPlayerActivity.TAG, "mp is null in mOnPreparedListener");
        }

        // The duration is copied onto the play item, so the position test below compares against
        // it.
        mActivity.mVodPlayerParams.getPlayItem().duration = mActivity.mVideoDuration;

        // A saved position at the very end, or under one second, restarts from 0. For example, 800
        // ms gives 0, and 60000 with a duration of 60000 also gives 0.
        if (mActivity.mCurPlayPos == mActivity.mVodPlayerParams.getPlayItem().duration
                || mActivity.mCurPlayPos < 1000) {
            mActivity.mCurPlayPos = 0;
        }

        mActivity.mVideoWidth = mp.getVideoWidth();
        mActivity.mVideoHeight = mp.getVideoHeight();

        if (mActivity.mCurPlayPos > 0) {
            mActivity.seekToPlayer(mActivity.mCurPlayPos);
        } else {
            mActivity.seekToPlayer(mActivity.mCurPlayPos);
        }

        mActivity.mVodPlayerView.setBottomBarLock(false, mActivity.mVodPlayerParams);

        // Starting and then pausing leaves the player paused until message 77893 is handled.
        mActivity.startPlayer();
        mActivity.pausePlayer();

        // 通知UI线程播放器已准备完成
        mActivity.mUIHandler.sendEmptyMessage(77893);

        AppLog.debug(VodPlayerActivity.TAG,
                "reportVodDuration : mFirstBufferDuration = " + mActivity.mFirstBufferDuration);

        mActivity.mFirstBufferDuration = 0;
    }
}
