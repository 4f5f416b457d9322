package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.downloadprovider.filemanager.model.FileSelectionHelper;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.UDiskStat;

class PictureItemClickListener implements AdapterView.OnItemClickListener {

    final PictureGroupView group;

    PictureItemClickListener(PictureGroupView gv) {
        group = gv;
    }

    /**
     * In selection modes only the clicked cell is rebound, not the whole grid. The view's tag must
     * be the GridItemHolder set in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (group.mode == 1) {
            XLFile f = group.pictures.get(pos);
            UDiskManager.startBackgroundTask(f);
            UDiskStat.traceEvent2("open_picture");
        } else {
            FileSelectionHelper.toggle(group.pictures.get(pos));
            group.adapter.bindHolder(pos, (GridItemHolder) view.getTag());
        }
    }

}
