/*
 * Maps load start and end onto the directory view's refresh state, passing false when a load
 * starts and true when it ends.
 */
package com.cyvolio.udisk.ui;

class DirRefreshListenerImpl implements DirLoadCallback {

    final FileManagerDirView dirView;

    DirRefreshListenerImpl(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

    @Override
    public void onLoadStart() {
        dirView.updateRefreshState(false);
    }

    @Override
    public void onLoadEnd() {
        dirView.updateRefreshState(true);
    }

}
