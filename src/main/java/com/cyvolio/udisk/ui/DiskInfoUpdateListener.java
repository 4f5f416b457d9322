package com.cyvolio.udisk.ui;

import android.widget.TextView;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.UdiskUtils;
import com.cyvolio.udisk.control.DiskInfoView;

class DiskInfoUpdateListener implements CategorySizesCallback {

    DiskInfoUpdateListener(MainActivity mainActivity, DiskInfoView holderView, TextView textView) {
        this.activity = mainActivity;
        this.diskInfoView = holderView;
        this.spaceText = textView;
    }

    final MainActivity activity;

    private final DiskInfoView diskInfoView;

    private final TextView spaceText;

    // 刷新使用的容量
    @Override
    public void onSizesUpdated(long total, long used, long size1, long size2, long size3, long size4, long size5, long size6) {
        AppLog.debug(activity.logTag, "onInfo total = " + total);
        // Segment 0 is weighted by total and segments 1–6 by the sizes of video, image, document,
        // music, zip and other (size5 is music, size4 zip). Weights are raw byte counts.
        this.diskInfoView.setSegmentWeight(0, total);
        this.diskInfoView.setSegmentWeight(1, size1);
        this.diskInfoView.setSegmentWeight(2, size2);
        this.diskInfoView.setSegmentWeight(3, size3);
        this.diskInfoView.setSegmentWeight(4, size5);
        this.diskInfoView.setSegmentWeight(5, size4);
        this.diskInfoView.setSegmentWeight(6, size6);
        // used feeds only this text, shown as used/total, each through formatSizeShort.
        this.spaceText.setText("已用：" + UdiskUtils.formatSizeShort(used) + "/" + UdiskUtils.formatSizeShort(total));
    }
}
