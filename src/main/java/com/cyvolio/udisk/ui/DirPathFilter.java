/*
 * Path filter that accepts every path unless the config mode is 1, in which case it rejects paths
 * the config reports as storage paths.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.image.PathFilter;
import com.cyvolio.udisk.UDiskConfig;

class DirPathFilter implements PathFilter {

    final FileManagerDirView dirView;

    DirPathFilter(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

    @Override
    public boolean accept(final String path) {
        return UDiskConfig.getInstance().getMode() != 1
                || !(UDiskConfig.getInstance().isStoragePath(path));
    }

}
