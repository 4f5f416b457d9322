/*
 * Dismisses the dialog on any button and starts the player only if the first-loading animation is
 * hidden; while that animation shows, nothing is started here.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.DialogInterface;

/**
 * 网络不能播放时，用户点击继续播放按钮监听器
 * 
 */
class ResumePlayDialogListener implements DialogInterface.OnClickListener {

    final VodPlayerActivity mActivity;

    ResumePlayDialogListener(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if(!mActivity.mVodPlayerView.isFirstLoadingShown()){
            mActivity.startPlayer();
        }
    }

}
