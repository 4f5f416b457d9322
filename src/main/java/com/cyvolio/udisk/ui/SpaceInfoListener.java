/*
 * Shows the used and total space of the attached disk and stores its free space in the activity; a
 * null report shows the no-disk text instead.
 */
package com.cyvolio.udisk.ui;

import android.widget.TextView;

import com.cyvolio.udisk.R;
import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.StorageInfoListener;
import com.cyvolio.udisk.UdiskUtils;

class SpaceInfoListener implements StorageInfoListener {
    final OneKeyBackActivity activity;

    SpaceInfoListener(OneKeyBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStorageInfo(StorageInfo info) {
        TextView details = (TextView) activity.findViewById(R.id.udisk_space_details);
        if (info == null) {
            // freeSize keeps its previous value in this case.
            details.setText(R.string.no_udisk_attached);
            return;
        }
        // Both sizes go through UdiskUtils.formatSize before filling the format string.
        details.setText(String.format(activity.getResources().getString(R.string.udisk_space_info_format), new Object[]{UdiskUtils.formatSize(info.usedSize), UdiskUtils.formatSize(info.totalSize)}));
        this.activity.freeSize = info.freeSize;
    }
}
