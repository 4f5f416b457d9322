/*
 * Finishes the pictures activity with RESULT_OK when the attached view is clicked, whatever the
 * mode or pending changes.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PicturesActivity activity;

    CloseClickListener(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
