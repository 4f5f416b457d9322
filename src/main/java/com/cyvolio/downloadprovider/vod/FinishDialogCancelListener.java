/*
 * Handles cancelling the dialog it is attached to by ending the player: the dialog is dismissed, a
 * long "finishing" toast is shown, and the activity is asked to finish after a 2000 ms delay.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.R;

/**
 * 确定取消监听
 * 
 */
class FinishDialogCancelListener implements DialogInterface.OnCancelListener {

    final VodPlayerActivity mActivity;

    FinishDialogCancelListener(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        AppLog.debug(VodPlayerActivity.TAG, "checkNetworkEnvironmentStart, finishDelay");
        mActivity.showToast(R.string.vod_toast_finishing, Toast.LENGTH_LONG);
        mActivity.finishDelay(2000);
    }

}
