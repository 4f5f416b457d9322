/*
 * Starts playback only when no network dialog is showing and the pending command is
 * Play_Prepare_Start, then hides the first-loading and circular loaders in every case.
 */
package com.cyvolio.downloadprovider.vod;

/**
 * 准备完成后启动播放并隐藏加载框
 * 
 */
class PlayerReadyRunnable implements Runnable {
    final VodPlayerActivity mActivity;

    PlayerReadyRunnable(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (!mActivity.mVodPlayerView.isNetworkDialogShowing()) {
            if (mActivity.mPlayCMD == PlayCommand.Play_Prepare_Start) {
                mActivity.startPlayer();
            }
        }

        mActivity.mVodPlayerView.hideFirstLoading();

        mActivity.mVodPlayerView.hideCircleLoading();
    }
}
