/*
 * Adapts a pager's long-click callback to FilePagerFragment.showItemMenu, anchoring the popup to
 * the container view it was built with.
 */
package com.cyvolio.udisk.ui;

import android.view.ViewGroup;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

class FileLongClickDelegate implements FileLongClickListener {

    FileLongClickDelegate(FilePagerFragment fragment, ViewGroup view) {
        this.fragment = fragment;
        this.container = view;
    }

    final FilePagerFragment fragment;

    private final ViewGroup container;

    @Override
    public boolean onFileLongClick(XLFile file) {
        // 显示文件长按菜单
        fragment.showItemMenu(container, fragment.mainActivity, file);
        // Returning true marks the long click as consumed.
        return true;
    }
}
