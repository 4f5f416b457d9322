/*
 * Handles the buttons of a popup menu for one file: open it with a chooser, switch the activity
 * into edit mode, or ask the bottom bar to confirm deleting the file. Every branch dismisses the
 * popup.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskManager;

import java.util.ArrayList;

class PopupMenuClickListener implements View.OnClickListener {

    final PicturesActivity activity;
    private final PopupWindow pw;
    private final XLFile xf;

    PopupMenuClickListener(PicturesActivity picturesActivity, PopupWindow popupWindow,
            XLFile xlFile) {
        activity = picturesActivity;
        pw = popupWindow;
        xf = xlFile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open: {
                pw.dismiss();
                UDiskManager.openWithChooser(xf);
                break;
            }
            case R.id.btn_edit: {
                pw.dismiss();
                activity.refreshEditMode();
                break;
            }
            case R.id.btn_delete: {
                // Wraps the single file in a list because confirmDelete takes a list; the popup is
                // dismissed only after the request is made.
                ArrayList<XLFile> files = new ArrayList<XLFile>();
                files.add(xf);
                activity.bottomBar.confirmDelete(files);
                pw.dismiss();
                break;
            }
            default: {
                pw.dismiss();
                break;
            }
        }
    }
}
