/*
 * Same rule as DirPathFilter: all paths pass unless the config mode is 1, where storage paths
 * reported by UDiskConfig are rejected.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.image.PathFilter;
import com.cyvolio.udisk.UDiskConfig;

class ExcludePathFilter implements PathFilter {

    final FileManagerDirView dirView;

    ExcludePathFilter(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

    @Override
    public boolean accept(final String path) {
        return UDiskConfig.getInstance().getMode() != 1
                || !(UDiskConfig.getInstance().isStoragePath(path));
    }

}
