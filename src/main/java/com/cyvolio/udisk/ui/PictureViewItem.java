/*
 * One row in the picture grid: a type code plus, for picture rows, the file. The factories create
 * the row kinds that have no file.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

final class PictureViewItem {
    static PictureViewItem newPlaceholder() {
        PictureViewItem it = new PictureViewItem();
        it.type = PLACEHOLDER;
        return it;
    }

    static PictureViewItem newTitle() {
        PictureViewItem it = new PictureViewItem();
        it.type = TITLE;
        return it;
    }

    static PictureViewItem newFooter() {
        PictureViewItem it = new PictureViewItem();
        it.type = FOOTER;
        return it;
    }

    /**
     * The type codes double as view types, so they must stay within 0 to 3 to match
     * PictureViewAdapter's count of four.
     */
    static final int NORMAL = 0;
    static final int TITLE = 2;
    static final int PLACEHOLDER = 1;

    static final int FOOTER = 3;
    int type;

    XLFile file;
}
