/*
 * View identifiers that the pager activity and adapter look up with findViewById. Each value must
 * match an id in the inflated layouts, or the lookup returns null.
 */
package com.dm.xunlei.udisk.ImageReader;

public final class IdIds {
    public IdIds(){
    }

    public static final int action_settings = 0x7f0601c8;
    public static final int tvImageName = 0x7f0600b4;
    public static final int loading = 0x7f0600b2;
    public static final int rlImageInfoBar = 0x7f0600b1;
    public static final int pager = 0x7f0600b0;
    public static final int ivBack = 0x7f0600b3;
    public static final int tvImageCount = 0x7f0600b5;
    public static final int button1 = 0x7f0600cc;
    public static final int image = 0x7f060037;

}
