/*
 * Toggles a backup row's selection on tap and recomputes the selected total. It then redraws only
 * the tapped row through its tagged holder instead of refreshing the whole list.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final OneKeyBackActivity activity;

    FileItemClickListener(OneKeyBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BackupItemAdapter adapter = (BackupItemAdapter) parent.getAdapter();
        BackupItem item = (BackupItem) adapter.getItem(position);
        item.selected = !item.selected;
        this.activity.updateSelectedSize();
        Object holder = view.getTag();
        // A view without a BackupItemHolder tag is not redrawn, although the model still flips.
        if (holder instanceof BackupItemHolder) {
            adapter.bindItem((BackupItemHolder) holder, item);
        }
    }
}
