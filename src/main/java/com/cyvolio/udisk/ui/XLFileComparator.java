/*
 * Orders files for the directory list: the upper entry first, then directories, then files, each
 * group by name ignoring case. A null item sorts before a non-null one.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.Comparator;

class XLFileComparator implements Comparator {

    final FileManagerDirView dirView;

    XLFileComparator(final FileManagerDirView dirView2) {
        this.dirView = dirView2;
    }

    @Override
    public int compare(Object object, Object object2) {
        XLFile lhs = (XLFile) object;
        XLFile rhs = (XLFile) object2;
        return performCompare(lhs, rhs);
    }

    public int performCompare(final XLFile lhs, final XLFile rhs) {
        if (lhs != null && rhs != null) {
            // An upper item sorts before everything else without comparing anything else.
            boolean isLeftUpper = lhs.category == FileCategory.E_XLFILE_UPPER;
            boolean isRightUpper = rhs.category == FileCategory.E_XLFILE_UPPER;
            if (isLeftUpper || isRightUpper) {
                if (isLeftUpper && isRightUpper) {
                    return 0;
                }
                return isLeftUpper ? -1 : 1;
            }
            // Upper items are settled above, so only directory against file decides here, e.g.
            // folder zeta sorts before file alpha.txt.
            boolean isLeftDirectory = lhs.isDirectory();
            boolean isRightDirectory = rhs.isDirectory();
            if (isLeftDirectory || isRightDirectory) {
                if ((!isLeftDirectory) && isRightDirectory) {
                    return 1;
                }
                if (isLeftDirectory && (!isRightDirectory)) {
                    return -1;
                }
                // Both are directories here; ignoring case makes Music and music tie.
                return lhs.getName().compareToIgnoreCase(
                        rhs.getName());
            }
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
        // Reached only when at least one side is null.
        if (lhs == null) {
            return -1;
        }
        return 1;
    }

}
