/*
 * Switch-state listener that passes each open or closed state straight to
 * MainActivity.updateViewForMode.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.udisk.control.SwitchStateListener;

class MainActivityDiskStateListener implements SwitchStateListener {

    MainActivityDiskStateListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onStateChanged(boolean open) {
        this.activity.updateViewForMode(open);
    }
}
