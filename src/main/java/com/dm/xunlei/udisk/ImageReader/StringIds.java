/*
 * String resource identifiers; the pager activity shows dm_lib_image_parameter_is_empty in a toast
 * when its intent extras are missing or invalid.
 */
package com.dm.xunlei.udisk.ImageReader;

public final class StringIds {
    public StringIds(){
    }

    public static final int hello_world = 0x7f080008;
    public static final int dm_lib_image_udisk_detached = 0x7f08000a;
    public static final int action_settings = 0x7f080007;
    public static final int dm_lib_image_parameter_is_empty = 0x7f080009;
    public static final int app_name = 0x7f080006;
}
