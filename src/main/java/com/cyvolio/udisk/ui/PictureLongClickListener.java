package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.UDiskManager;

class PictureLongClickListener implements AdapterView.OnItemLongClickListener {

    final PictureGroupView group;

    PictureLongClickListener(PictureGroupView pictureGroupView) {
        group = pictureGroupView;
    }

    /**
     * pos indexes group.pictures directly, since the adapter maps positions one to one. Returning
     * true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
            long id) {
        XLFile xf = group.pictures.get(pos);
        UDiskManager.openWithoutChooser(xf);
        return true;
    }

}
