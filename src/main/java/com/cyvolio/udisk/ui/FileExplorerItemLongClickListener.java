package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

/**
 * Long-press handler that acts only when modeIndex is 1: it highlights the pressed item, with a
 * shadow for picture cells or a fixed background colour for list rows, then passes the file to the
 * explorer's fileLongClickListener and returns its answer.
 */
class FileExplorerItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FileExplorerView explorer;

    FileExplorerItemLongClickListener(final FileExplorerView explorerView) {
        this.explorer = explorerView;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        if (explorer.modeIndex == 1) {
            XLFile xlFile = null;
            try {
                Adapter adapter = adapterView.getAdapter();
                if (explorer.category == FileCategory.E_PICTURE_CATEGORY) {
                    PictureViewItem pvi = (PictureViewItem) adapter.getItem(i);
                    xlFile = pvi.file;
                    ((PictureViewAdapter) adapter).showShadow(view);
                } else {
                    view.setBackgroundColor(0xffe9ecee);
                    xlFile = (XLFile) adapter.getItem(i);
                }
            } catch (Exception e) {
                // Any failure while fetching or casting the item returns false, so the press is
                // not consumed.
                e.printStackTrace();
                return false;
            }

            if (explorer.fileLongClickListener != null) {
                return explorer.fileLongClickListener.onFileLongClick(xlFile);
            } else {
                // Without a listener the press is left unconsumed, though the highlight has
                // already been applied.
                return false;
            }
        } else {
            return false;
        }
    }

}
