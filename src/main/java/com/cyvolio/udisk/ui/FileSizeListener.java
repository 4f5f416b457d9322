/*
 * Copies loaded category sizes into the matching backup items, then recomputes the selected total
 * and refreshes the list.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.CategoryInfo;
import com.cyvolio.udisk.FileListListener;

import java.util.List;

class FileSizeListener implements FileListListener {
    final OneKeyBackActivity activity;

    FileSizeListener(OneKeyBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesLoaded(List<CategoryInfo> who) {
        // A null list changes nothing, and the list is not refreshed either.
        if (who != null) {
            for (CategoryInfo item : who) {
                int idx = this.activity.indexOfCategory(item.getCategory());
                // Categories whose index is negative or beyond items are skipped.
                if (idx >= 0 && idx < this.activity.items.length) {
                    this.activity.items[idx].size = item.getSize();
                }
            }
            this.activity.updateSelectedSize();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
