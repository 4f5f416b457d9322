package com.cyvolio.udisk.ui;

import android.os.Message;
import android.view.View;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.udisk.ZipCacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles messages for FileExplorerView. An item-load-complete message rebuilds the visible data:
 * outside uiMode 2 it refills fileList, in uiMode 2 it builds the picture grid from per-folder
 * lists. It then shows either the empty view or the current UI mode, refreshes the adapter, and
 * ends the refresh when selection is not allowed. Three other message ids only refresh the adapter
 * or reload.
 */
class FileExplorerMessageHandler implements StorageListener {

    final FileExplorerView explorer;

    FileExplorerMessageHandler(final FileExplorerView explorerView) {
        this.explorer = explorerView;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == FileLoader.MSG_LOAD_ITEM_COMPLETE) {
            AppLog.debug(FileExplorerView.TAG, "MSG_LOAD_ITEM_COMPLETE"
                    + " mType = " + explorer.category);
            boolean bEmpty = true;
            // In uiMode 2 message.obj holds a list of folders, each a list of files; otherwise it
            // is a flat file list.
            if (explorer.uiMode != 2) {
                explorer.fileList.clear();
                @SuppressWarnings("unchecked") List<XLFile> fileList = (List<XLFile>) message.obj;
                if (fileList != null && fileList.size() > 0) {
                    explorer.fileList.addAll(fileList);
                    bEmpty = false;
                } else {
                    bEmpty = true;
                }
                if (explorer.loadItemListener != null) {
                    // The load listener is told of the whole loaded list, even when it is empty.
                    explorer.loadItemListener.onSelectionChanged(explorer.fileList);
                }
            } else {
                explorer.gridItems.clear();
                List<ArrayList<XLFile>> folderList = (List<ArrayList<XLFile>>) message.obj;
                if (folderList != null) {
                    // Each folder opens with a title and two footer cells, three cells in all,
                    // matching the padding to multiples of three below.
                    for (int i = 0; i < folderList.size(); i++) {
                        explorer.gridItems.add(PictureViewItem.newTitle());
                        explorer.gridItems.add(PictureViewItem.newFooter());
                        explorer.gridItems.add(PictureViewItem.newFooter());
                        ArrayList<XLFile> fileList = folderList.get(i);
                        for (int j = 0; j < fileList.size(); j++) {
                            PictureViewItem pvi = new PictureViewItem();
                            pvi.file = fileList.get(j);
                            pvi.type = 0;
                            explorer.gridItems.add(pvi);
                        }
                        int filingSize = 0;
                        int size = fileList.size();
                        // Pads the folder's pictures to a multiple of three: 7 pictures give 3 - 7
                        // % 3 = 2 placeholders, 9 give none.
                        if (size % 3 == 0) {
                            filingSize = 0;
                        } else {
                            filingSize = 3 - size % 3;
                        }
                        for (int j = 0; j < filingSize; j++) {
                            PictureViewItem pvi = PictureViewItem.newPlaceholder();
                            explorer.gridItems.add(pvi);
                        }
                    }
                }
                ((PictureViewAdapter) explorer.gridView.getAdapter()).setItems(explorer.gridItems);
                // With at least one folder the grid is never empty, since each folder adds three
                // header cells even if it has no files.
                bEmpty = (explorer.gridItems.size() == 0);
            }
            AppLog.debug(FileExplorerView.TAG, "bEmpty = " + bEmpty);
            if (bEmpty) {
                // The empty branch hides both grid and list and clears fileList, so the adapter
                // shows nothing.
                explorer.emptyView.setVisibility(View.VISIBLE);
                explorer.gridView.setVisibility(View.GONE);
                explorer.pullRefreshList.setVisibility(View.GONE);
                explorer.fileList.clear();
                explorer.refreshAdapter();
                AppLog.debug(FileExplorerView.TAG, "filemanager -- load data complete. size:0");
            } else {
                explorer.setUIMode(explorer.uiMode);
                explorer.refreshAdapter();
            }
            // When selection is not allowed the load counts as finished: refreshing stops, started
            // resets and the pending name is selected again.
            if (!explorer.isSelectionAllowed()) {
                explorer.setRefreshing(false);
                explorer.started = false;
                explorer.setSelectedName(explorer.pendingSelectName);
            }
        } else if (message.what == FileExplorerView.pictureListPadding) {
            explorer.refreshAdapter();
        } else if (message.what == ZipCacheManager.messageId) {
            // Zip cache messages only matter while the zip category is shown.
            if (explorer.category == FileCategory.E_ZIP_CATEGORY) {
                explorer.refreshAdapter();
            }
        } else if (message.what == FileExplorerView.gridPadding) {
            explorer.refresh();
        }
    }

}
