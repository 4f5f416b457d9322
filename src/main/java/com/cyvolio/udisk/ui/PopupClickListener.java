/*
 * Handles the buttons of a per-file popup. Open hands the file to UDiskManager's chooser, edit
 * switches the pager activity into edit mode, and delete asks for confirmation on a one-file list.
 * Any other view only closes the popup. Every branch dismisses the popup window.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskManager;

import java.util.ArrayList;
import java.util.List;

class PopupClickListener implements OnClickListener {
    final FileExplorerFragment activity;
    private final XLFile file;
    private final PopupWindow window;

    PopupClickListener(FileExplorerFragment activity, PopupWindow window, XLFile file) {
        this.activity = activity;
        this.window = window;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                window.dismiss();
                UDiskManager.openWithChooser(file);
                break;
            case R.id.btn_edit:
                window.dismiss();
                activity.pagerActivity.enterEditMode();
                break;
            case R.id.btn_delete: {
                // confirmDelete takes a list, so the single file is wrapped in a one-element list.
                List<XLFile> deleteList = new ArrayList<XLFile>();
                deleteList.add(file);
                activity.pagerActivity.confirmDelete(deleteList);
                // Unlike the other branches, this one dismisses the popup only after confirmDelete
                // has been called.
                window.dismiss();
            }
                break;
            default:
                window.dismiss();
        }
    }
}
