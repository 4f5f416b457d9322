package com.cyvolio.udisk.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back goes up one directory while dirView can go back; otherwise the key passes on.
 */
class BackKeyListener implements View.OnKeyListener {

    final FileExplorerFragment explorer;

    BackKeyListener(final FileExplorerFragment explorer) {
        this.explorer = explorer;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN acts, so a single press does not go up twice.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // In edit mode back is left to the screen, which only leaves edit mode.
            if (explorer.dirView.canGoBack() && !explorer.pagerActivity.editMode) {
                explorer.dirView.goUp();
                return true;
            }
        }
        return false;
    }

}
