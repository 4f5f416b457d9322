/*
 * Maps tab states to selection actions: state 0 enters mode 0 with an empty selection, state 1
 * selects every picture, and any other state clears the selection.
 */
package com.cyvolio.udisk.ui;

class TabSelectListener implements OnStateChangedListener {

    final PicturesActivity activity;

    TabSelectListener(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            activity.picturesView.setMode(0);
            activity.picturesView.clearSelection();
            activity.setMode(0);
        } else if (state == 1) {
            activity.picturesView.selectAll();
        } else {
            activity.picturesView.clearSelection();
        }
    }

}
