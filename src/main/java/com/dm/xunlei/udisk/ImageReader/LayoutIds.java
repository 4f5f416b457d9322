/*
 * Layout identifiers: the activity uses dm_lib_image_image_pager as its content, and the adapter
 * inflates dm_lib_image_item_pager_image for each page.
 */
package com.dm.xunlei.udisk.ImageReader;

public final class LayoutIds {
    public LayoutIds(){
    }

    public static final int dm_lib_image_title = 0x7f030033;
    public static final int activity_main = 0x7f030019;
    public static final int dm_lib_image_image_pager = 0x7f030031;
    public static final int dm_lib_image_item_pager_image = 0x7f030032;
}
