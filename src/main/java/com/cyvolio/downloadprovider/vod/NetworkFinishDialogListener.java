/*
 * Ends playback from a network dialog click, whatever button was pressed: it logs the request,
 * dismisses the dialog, shows a long "finishing" toast and asks the activity to finish after 2000
 * ms.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.R;

class NetworkFinishDialogListener implements DialogInterface.OnClickListener {

    final VodPlayerActivity mActivity;

    NetworkFinishDialogListener(VodPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.debug(VodPlayerActivity.TAG, "checkNetworkEnvironmentPlaying, finishDelay");
        dialog.dismiss();
        mActivity.showToast(R.string.vod_toast_finishing, Toast.LENGTH_LONG);
        mActivity.finishDelay(2000);
    }

}
