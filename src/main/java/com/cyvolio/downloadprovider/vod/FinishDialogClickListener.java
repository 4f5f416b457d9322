/*
 * Handles a click on any button of its dialog the same way, since which is never checked: it
 * dismisses the dialog, shows a long "finishing" toast and asks the activity to finish after 2000
 * ms.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyvolio.udisk.R;

/**
 * 确定关闭页面监听
 * 
 */
class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final VodPlayerActivity mActivity;

    FinishDialogClickListener(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mActivity.showToast(R.string.vod_toast_finishing, Toast.LENGTH_LONG);
        mActivity.finishDelay(2000);
    }
}
