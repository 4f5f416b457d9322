/*
 * Row holder for ZipFileAdapter. getView fills these fields once when it inflates file_item, then
 * stores the holder as the row's tag.
 */
package com.cyvolio.udisk.ui;

import android.widget.ImageView;
import android.widget.TextView;

/****
 * 优化ListView效率的holder,作为列表项中各个组件的容器
 */
public final class ViewHolder2 {
    public ImageView icon;
    public TextView nameView;
    public TextView sizeView;
    public TextView dateView;
    /**
     * checkBox is a TextView, not a CheckBox. ZipFileAdapter only changes its visibility.
     */
    public TextView checkBox;
    final ZipExplorer explorer;

    public ViewHolder2(ZipExplorer explorer) {
        this.explorer = explorer;
    }
}
