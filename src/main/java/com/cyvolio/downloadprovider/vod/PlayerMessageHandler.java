/*
 * Dispatches the player's messages by their what code and reads or updates state kept on the
 * activity, such as the current position, duration and play info. The prepared message starts
 * playback, either at once or after the first loading animation has shown for a full second.
 * Progress messages update the position and the controls. The other codes handle completion,
 * errors, a new play address, address failures, the next episode and slice failures.
 */
package com.cyvolio.downloadprovider.vod;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.R;

/**
 * 播放器消息ui线程handler
 * 
 */
class PlayerMessageHandler implements Handler.Callback {
    final VodPlayerActivity mActivity;

    PlayerMessageHandler(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 77893: { // MediaPlayer已准备完成，处理缓冲框和播放进度条等相关控件
            mActivity.mVodPlayerView.mediaPlayerPrepared(mActivity.mCurPlayPos,
                                    mActivity.mVideoDuration);

            mActivity.mVodPlayerView.setFirstLoadingLock(false, mActivity.mVodPlayerParams);

            mActivity.setSurfaceViewScale(2);

            mActivity.mVodPlayerView.setFirstLoadingProgress(100);

            /*
             * 延迟播放。首次缓冲动画需要显示至少1秒钟时间
             */
            long time = System.currentTimeMillis() - mActivity.mVodPlayerView.getFirstLoadingStartShowTime();

            AppLog.debug(VodPlayerActivity.TAG, "HANDLE_MSG_MEDIAPLAYER_PREPARED loading show time : "
                    + mActivity.mVodPlayerView.getFirstLoadingStartShowTime());
            AppLog.debug(VodPlayerActivity.TAG,
                    "HANDLE_MSG_MEDIAPLAYER_PREPARED current time : " + System.currentTimeMillis());
            AppLog.debug(VodPlayerActivity.TAG, "HANDLE_MSG_MEDIAPLAYER_PREPARED delt : " + time);
            AppLog.debug(VodPlayerActivity.TAG, "HANDLE_MSG_MEDIAPLAYER_PREPARED isShown "
                    + mActivity.mVodPlayerView.isFirstLoadingShown());
            // Example: if the loading animation appeared 400 ms ago, time is 400 and the start
            // runnable is posted 600 ms later. If the animation is hidden, or has shown for 1000
            // ms or more, the runnable runs at once on this thread.
            final long delayTime = 1000;
            if (mActivity.mVodPlayerView.isFirstLoadingShown() && time < delayTime) { // 首次缓冲动画显示不足1秒
                long delayed = delayTime - time;
                mActivity.mUIHandler.postDelayed(mActivity.mStartPlayOnPreparedRunnable, delayed);
                AppLog.debug(VodPlayerActivity.TAG, "HANDLE_MSG_MEDIAPLAYER_PREPARED delayed " + (delayed));
            } else { // 立刻播放
                mActivity.mStartPlayOnPreparedRunnable.run();
                AppLog.debug(VodPlayerActivity.TAG, "HANDLE_MSG_MEDIAPLAYER_PREPARED delayed " + 0);
            }
        }
            break;
        case 77892: { // 播放进度刷新消息处理
            Bundle params = msg.getData();
            if (params != null) {
                int progress = params.getInt("bundle_key_progress");

                // The near-end toast fires once, when an update crosses into the last 5000 ms.
                // With duration 60000, a stored position of 54000 and progress 56000, both tests
                // pass (6000 >= 5000 and 4000 < 5000). On the next update the stored position is
                // 56000, so the first test fails and no toast is shown.
                if ((mActivity.mVideoDuration - mActivity.mCurPlayPos >= 5000)
                        && (mActivity.mVideoDuration - progress < 5000)) {
                    if (mActivity.mVodPlayerParams.getPlayItem().autoPlay) {
                        mActivity.showToast(R.string.vod_toast_play_auto_next_tips, Toast.LENGTH_LONG);
                    } else {
                        mActivity.showToast(R.string.vod_toast_will_complete, Toast.LENGTH_LONG);
                    }
                }

                // A progress of 0 leaves the stored position as it was.
                if (progress > 0) {
                    mActivity.mCurPlayPos = progress;
                }

                String time = params.getString("bundle_key_time");

                // -1 stands in for a missing speed value.
                int netSpeed = params.getInt("bundle_key_speed", -1);
                if (mActivity.isSeeking) { // 拖动进度条时，播放器时间不更新
                    mActivity.mVodPlayerView.updateProgress(-1, time, netSpeed);
                } else {
                    mActivity.mVodPlayerView.updateProgress(mActivity.mCurPlayPos, time, netSpeed);
                }
            }
        }
            break;
        case 77899: { // 播放完成
            // Completion rewinds to the start and shows the control bar instead of closing the
            // player.
            mActivity.seekToPlayer(0);
            mActivity.mVodPlayerView.showControlBar();
            break;
        }
        case 77894: { // 播放出错
            mActivity.clearMediaPlayerListeners();
            mActivity.stopUpdateTimerTask();
            mActivity.showToast(R.string.vod_toast_play_error);
            break;
        }
        case 77895: { // 点播地址请求完成
            // A message whose obj is not a VodPlayInfo is ignored.
            if (msg.obj instanceof VodPlayInfo) {
                mActivity.mVodPlayerParams = (VodPlayInfo) msg.obj;
                mActivity.mVodPlayerView.initTitle(mActivity.mVodPlayerParams);

                // The selected episode URL is replaced, and the episode list redrawn, only when a
                // URL was already selected and the new play item has a different one.
                if (mActivity.mSelectedEpisodeUrl != null && mActivity.mVodPlayerParams.getPlayItem() != null) {
                    if (!mActivity.mSelectedEpisodeUrl.equals(mActivity.mVodPlayerParams.getPlayItem().url)) {
                        mActivity.mSelectedEpisodeUrl = mActivity.mVodPlayerParams.getPlayItem().url;
                        mActivity.mEpisodeListAdapter.notifyDataSetChanged();
                    }
                }

                // The player is reset before startup runs again with the new play info.
                mActivity.resetPlayer();
                mActivity.startupThroughSourceType(false);
            }
        }
            break;
        case 77898: // 异步请求点播地址时，获取失败
            // arg1 is passed straight to showToast, the same int form that the other cases use
            // with string resources.
            mActivity.showToast(msg.arg1);
            break;
        case 77897: { // 播放下一集
            mActivity.playNext();
        }
            break;
        case 77896: // 分片失败
            AppLog.debug(VodPlayerActivity.TAG, "onSlicedFailed runOnUiThread");
            // A slice failure unlocks the bottom bar and hides the circular loader before showing
            // a long URL-error toast.
            mActivity.mVodPlayerView.setBottomBarLock(false, mActivity.mVodPlayerParams);
            mActivity.mVodPlayerView.hideCircleLoading();
            mActivity.showToast(R.string.vod_toast_url_error, Toast.LENGTH_LONG);
            break;
        default:
            break;
        }
        // Returning true tells Handler that the message is consumed, so its own handleMessage is
        // not called for it; this holds for unknown codes too.
        return true;
    }

}
