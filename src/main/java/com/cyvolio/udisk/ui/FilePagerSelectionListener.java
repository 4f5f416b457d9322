/*
 * Turns a path-bar index into a goBack call on the explorer fragment's directory view.
 */
package com.cyvolio.udisk.ui;

class FilePagerSelectionListener implements IndexCallback {

    FilePagerSelectionListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    final FileExplorerFragment fragment;

    // 根据点击的路径项回退目录层级
    @Override
    public void onIndexChanged(int index) {
        if (this.fragment.storagePaths != null) {
            // For example, 4 path entries with index 1 give 2 levels back; the last index gives 0,
            // and nothing happens.
            int dirIndex = this.fragment.storagePaths.length - index - 1;
            if (dirIndex > 0) {
                this.fragment.dirView.goBack(dirIndex);
            }
        }
    }
}
