package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileSelectionHelper;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.UDiskStat;
import com.cyvolio.udisk.ZipCacheManager;

import java.util.ArrayList;

/**
 * Routes taps on explorer items. When modeIndex is 1 a tap opens the item in a way chosen by
 * category: music rebuilds the playlist once and then plays, zip opens through ZipCacheManager,
 * pictures open an image viewer over all picture cells, and anything else goes to the explorer's
 * openFile. In any other mode a tap toggles selection, tells the selection listener and redraws
 * the row.
 */
class FileExplorerItemClickListener implements AdapterView.OnItemClickListener {

    final FileExplorerView explorer;

    FileExplorerItemClickListener(final FileExplorerView explorerView) {
        this.explorer = explorerView;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        Adapter adapter = adapterView.getAdapter();
        if (explorer.modeIndex == 1) {
            if (explorer.category == FileCategory.E_MUSIC_CATEGORY) {
                // Once needsRefresh is set, later taps reuse the playlist already handed to the
                // player instead of copying fileList again.
                if (!explorer.needsRefresh) {
                    ArrayList<XLFile> playList = new ArrayList<XLFile>();
                    playList.addAll(explorer.fileList);
                    MusicPlayerManager.getInstance().setPlayList2(playList);
                    explorer.needsRefresh = true;
                }
                XLFile xlFile = (XLFile) adapter.getItem(i);
                MusicPlayerManager.getInstance().playXLFile(xlFile);
                UDiskStat.traceEvent2("play_music");
            } else if (explorer.category == FileCategory.E_ZIP_CATEGORY) {
                XLFile xlFile = (XLFile) adapter.getItem(i);
                // The last flag is true for any location other than 0.
                ZipCacheManager zipManager = new ZipCacheManager(explorer.context, explorer.callbackHelper, explorer.location != 0);
                zipManager.openFile(xlFile);
            } else if (explorer.category == FileCategory.E_PICTURE_CATEGORY) {
                PictureViewItem pvi = (PictureViewItem) adapter.getItem(i);
                XLFile xlFile = pvi.file;
                // Cells whose type is not 0 fall through this branch and nothing opens.
                if (pvi.type == 0 && xlFile != null && explorer.gridItems != null && explorer.gridItems.size() > 0) {
                    ArrayList<XLFile> list = new ArrayList<XLFile>();
                    int curIndex = -1;
                    for (PictureViewItem item : explorer.gridItems) {
                        if (item.type == 0) {
                            list.add(item.file);
                        }
                        // curIndex counts only type 0 cells, so it indexes list rather than
                        // gridItems; the first equal file wins.
                        if (curIndex == -1 && xlFile.equals(item.file)) {
                            curIndex = list.size() - 1;
                        }
                    }
                    // Falls back to the first image if the tapped file was not found in the grid.
                    UDiskManager.openImages(list, curIndex != -1 ? curIndex : 0);
                    return;
                }
            } else {
                XLFile xlFile = (XLFile) adapter.getItem(i);
                explorer.openFile(xlFile);
            }
        } else {
            // In this mode the picture adapter's openItem handles the tap itself, then the
            // listener gets the new selection.
            if (explorer.category == FileCategory.E_PICTURE_CATEGORY) {
                ((PictureViewAdapter) explorer.adapter).openItem(i, view);
                if (explorer.selectedChangedListener != null) {
                    explorer.selectedChangedListener.onFilesLoaded(explorer.getSelectedFiles());
                }
            } else {
                XLFile xlFile = (XLFile) adapter.getItem(i);
                FileSelectionHelper.toggle(xlFile);
                if (explorer.selectedChangedListener != null) {
                    explorer.selectedChangedListener.onFilesLoaded(explorer.getSelectedFiles());
                }
                // Rebinding just the tapped row avoids a full refresh; rows without an ItemHolder
                // tag fall back to refreshAdapter.
                Object tag = view.getTag();
                if (tag instanceof ItemHolder) {
                    ((FileExplorerAdapter) explorer.adapter).bindItem((ItemHolder) tag, xlFile);
                } else {
                    explorer.refreshAdapter();
                }
            }
        }
    }

}
