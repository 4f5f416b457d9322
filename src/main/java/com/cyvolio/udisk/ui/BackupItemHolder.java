/*
 * Caches one backup row's check icon, name and size views, and is stored as the row view's tag.
 */
package com.cyvolio.udisk.ui;

import android.widget.ImageView;
import android.widget.TextView;

class BackupItemHolder {
    final OneKeyBackActivity activity;
    ImageView checkIcon;
    TextView nameText;
    TextView typeText;

    BackupItemHolder(OneKeyBackActivity activity) {
        this.activity = activity;
    }
}
