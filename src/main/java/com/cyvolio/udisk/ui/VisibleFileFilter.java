/*
 * File filter that hides names starting with a dot and, when dirView.justShowDir is set, also
 * everything that is not a directory.
 */
package com.cyvolio.udisk.ui;

import java.io.File;
import java.io.FileFilter;

class VisibleFileFilter implements FileFilter {

    final FileManagerDirView dirView;

    VisibleFileFilter(final FileManagerDirView dirView) {
        this.dirView = dirView;
    }

    @Override
    public boolean accept(final File pathname) {
        String name = pathname.getName();
        if (name.startsWith(".")) {
            return false;
        }
        return !(dirView.justShowDir) || pathname.isDirectory();
    }

}
