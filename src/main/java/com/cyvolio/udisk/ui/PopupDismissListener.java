/*
 * Refreshes the pictures view whenever the popup closes, however it was dismissed.
 */
package com.cyvolio.udisk.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PicturesActivity activity;

    PopupDismissListener(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }

    @Override
    public void onDismiss() {
        activity.picturesView.refresh();
    }

}
