/*
 * Holds style resource ids as public int literals. The two theme entries take the adjacent values
 * 2131361798 and 2131361799. The other 21 entries together cover each number from 2131361946 to
 * 2131361966 exactly once, so this class must be edited by hand whenever the styles change.
 */
package com.dm.xunlei.udisk.wificonnect;

public final class StyleIds {
    public static final int AppBaseTheme = 2131361798;
    public static final int AppTheme = 2131361799;
    /**
     * From here on, the values are sorted by name rather than by number. For example,
     * dm_lib_wifi_layout_height has the lowest value in this group, 2131361946.
     */
    public static final int dm_lib_wifi_Dialog = 2131361948;
    public static final int dm_lib_wifi_Layout_Title = 2131361953;
    public static final int dm_lib_wifi_LeftIcon_Title = 2131361954;
    public static final int dm_lib_wifi_RightIcon_Title = 2131361956;
    public static final int dm_lib_wifi_SettingActivityBody = 2131361947;
    public static final int dm_lib_wifi_SettingListTitle = 2131361952;
    public static final int dm_lib_wifi_SettingNote = 2131361950;
    public static final int dm_lib_wifi_SettingTextView = 2131361949;
    public static final int dm_lib_wifi_TitleButton = 2131361951;
    public static final int dm_lib_wifi_custom_ProgressBar = 2131361964;
    public static final int dm_lib_wifi_custom_ProgressBar2 = 2131361965;
    public static final int dm_lib_wifi_custom_dialog = 2131361966;
    public static final int dm_lib_wifi_custom_item_sunmary_text = 2131361963;
    public static final int dm_lib_wifi_custom_item_title_text = 2131361962;
    public static final int dm_lib_wifi_layout_height = 2131361946;
    public static final int dm_lib_wifi_style_Button_cancel = 2131361961;
    public static final int dm_lib_wifi_style_Button_ok = 2131361960;
    public static final int dm_lib_wifi_style_ProgressText = 2131361959;
    public static final int dm_lib_wifi_style_Setting_Button = 2131361955;
    public static final int dm_lib_wifi_style_TextAndEdit_Name = 2131361958;
    public static final int dm_lib_wifi_style_TextAndEdit_title = 2131361957;
}
