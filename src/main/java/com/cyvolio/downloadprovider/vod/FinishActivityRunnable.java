/*
 * Closes the player activity when run, logging first; it keeps the activity it was built with and
 * calls finish on it on whatever thread runs the runnable.
 */
package com.cyvolio.downloadprovider.vod;

import com.cyvolio.downloadprovider.image.AppLog;

/**
 * 退出页面runnable
 * 
 */
class FinishActivityRunnable implements Runnable {
    final VodPlayerActivity mActivity;

    FinishActivityRunnable(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        AppLog.debug(VodPlayerActivity.TAG, "mFinishRunnable, finish()");
        mActivity.finish();
    }
}
