/*
 * Reacts to network and battery broadcasts for the player activity it was built with. A network
 * change is forwarded to the activity's UI handler as a network check, but only for the source
 * types listed below. A battery change is turned into a percentage and shown on the player view.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.Intent;

import com.cyvolio.downloadprovider.receiver.BaseNetworkReceiver;
import com.cyvolio.downloadprovider.image.AppLog;

/**
 * 监听网络和电量变化
 *
 */
class NetworkStateReceiver extends BaseNetworkReceiver {
    final VodPlayerActivity mActivity;

    NetworkStateReceiver(VodPlayerActivity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public void onNetworkStateChange(Intent intent) {
        AppLog.debug(VodPlayerActivity.TAG, "onNetworkStateChange : ");
        // With no play info yet there is no source type to test, so the change is ignored.
        if (mActivity.mVodPlayerParams == null)
            return;

        switch (mActivity.mVodPlayerParams.sourceType) {
        case normal:
        case webpage:
        case lixian:
        case vod_history:
        case cloudlist:
            // 关闭数据开关后，不触发网络状态变化
            if (!"dataEnabled".equals(intent.getStringExtra("reason"))) {
                // The check is posted instead of run directly, so it executes on the thread of the
                // activity's UI handler.
                mActivity.mUIHandler.post(new NetworkCheckRunnable(this));
            }
            break;
        // Any other source type does not trigger a network check.
        default:
            break;
        }
    }

    //设置播放界面电量显示
    @Override
    public void onBatteryChange(Intent intent) {
        
        int currentLevel;
        int scale; 
        int level = 20; 
        int leveLow = 70;
        int leveHight = 90;
        if (intent != null && intent.getExtras() != null) {                 
            currentLevel = intent.getExtras().getInt("level");  
            scale = intent.getExtras().getInt("scale");   
            
            // Level is scaled to a percentage by scale, so level 45 with scale 50 gives 90. The
            // scale > 0 test keeps the division from dividing by zero, and nothing is shown
            // without a player view.
            if (null != mActivity.mVodPlayerView && scale > 0) {
                int levelPercent = (currentLevel * 100) / scale;
                if (levelPercent <= 0 || levelPercent >= level) {
                    level = levelPercent; 
                }
                if (level >= leveHight || level <= leveLow) {
                    leveLow = level;
                }

                mActivity.mVodPlayerView.setPower(leveLow);
            }
        }
    } 
}
