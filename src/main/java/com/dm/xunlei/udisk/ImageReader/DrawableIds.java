/*
 * Fixed drawable resource identifiers. The image pager uses dm_lib_image_empty and
 * dm_lib_image_error as display placeholders, so they must match the packaged resources.
 */
package com.dm.xunlei.udisk.ImageReader;

public final class DrawableIds {
    public DrawableIds(){
    }

    public static final int ic_launcher = 0x7f020119;
    public static final int dm_lib_selector_titlebar_left = 0x7f0200b2;
    public static final int dm_lib_back_title = 0x7f020091;
    public static final int dm_lib_image_empty = 0x7f020093;
    public static final int dm_lib_image_error = 0x7f020094;
}
