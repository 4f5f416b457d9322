/*
 * Holds the library's layout resource ids as public int literals, for code that needs a layout id.
 * Because they are literals and not references to a generated resource class, each value must be
 * kept in step with the resource table by hand.
 */
package com.dm.xunlei.udisk.wificonnect;

public final class LayoutIds {
    /**
     * The values are consecutive, from 2130903098 to 2130903112, and they rise in the same order
     * as the names sort.
     */
    public static final int dm_lib_wifi_activity_main = 2130903098;
    public static final int dm_lib_wifi_ap_info = 2130903099;
    public static final int dm_lib_wifi_ap_info_title_and_summary = 2130903100;
    public static final int dm_lib_wifi_common_item_text_lr_image_r = 2130903101;
    public static final int dm_lib_wifi_device_wifi = 2130903102;
    public static final int dm_lib_wifi_device_wifi_ssid = 2130903103;
    public static final int dm_lib_wifi_edittext_button_layout = 2130903104;
    public static final int dm_lib_wifi_layout_setting_remotedownload = 2130903105;
    public static final int dm_lib_wifi_list_adapter_item = 2130903106;
    public static final int dm_lib_wifi_password_alertdialog = 2130903107;
    public static final int dm_lib_wifi_password_alertdialog2 = 2130903108;
    public static final int dm_lib_wifi_progress_dialog = 2130903109;
    public static final int dm_lib_wifi_setting = 2130903110;
    public static final int dm_lib_wifi_setting_title = 2130903111;
    public static final int dm_lib_wifi_wait_restart_dialog = 2130903112;
}
