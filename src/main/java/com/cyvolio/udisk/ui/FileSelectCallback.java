/*
 * A long press on a file opens the fragment's file menu for it and returns true, which marks the
 * event as consumed.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

class FileSelectCallback implements FileLongClickListener {
    final FileExplorerFragment fragment;

    FileSelectCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFileLongClick(XLFile xlfile) {
        this.fragment.showFileMenu(this.fragment.rootView, this.fragment.pagerActivity, xlfile);
        return true;
    }
}
