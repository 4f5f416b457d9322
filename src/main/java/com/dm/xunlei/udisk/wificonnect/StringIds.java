/*
 * Holds the library's string resource ids as public int literals. There are 68 values, and
 * together they cover each number from 2131230755 to 2131230822 exactly once, with no duplicates
 * and no gaps. Because they are literals, a changed or added string resource needs a matching edit
 * here, and a new id must not reuse a value in that range.
 */
package com.dm.xunlei.udisk.wificonnect;

public final class StringIds {
    /**
     * Entries are sorted by name, not by value. This first entry is 2131230793, while the lowest
     * value sits far down the list.
     */
    public static final int dm_lib_wifi_3g = 2131230793;
    public static final int dm_lib_wifi_action_settings = 2131230821;
    public static final int dm_lib_wifi_ap_info_cancel = 2131230771;
    public static final int dm_lib_wifi_ap_info_connect = 2131230769;
    public static final int dm_lib_wifi_ap_info_forget = 2131230770;
    public static final int dm_lib_wifi_ap_info_mac = 2131230773;
    public static final int dm_lib_wifi_ap_info_security = 2131230772;
    public static final int dm_lib_wifi_app_name = 2131230820;
    public static final int dm_lib_wifi_cancel = 2131230765;
    public static final int dm_lib_wifi_char_illegal = 2131230818;
    public static final int dm_lib_wifi_complete = 2131230757;
    public static final int dm_lib_wifi_confirm = 2131230764;
    public static final int dm_lib_wifi_connect_failed = 2131230776;
    public static final int dm_lib_wifi_connect_successed = 2131230775;
    public static final int dm_lib_wifi_credentials_password_too_long = 2131230799;
    public static final int dm_lib_wifi_credentials_password_too_short = 2131230798;
    public static final int dm_lib_wifi_device_wireless_remoteap_connect_ask = 2131230814;
    public static final int dm_lib_wifi_device_wireless_remoteap_connected = 2131230815;
    public static final int dm_lib_wifi_dialog_button_cancel = 2131230813;
    public static final int dm_lib_wifi_dialog_button_no = 2131230811;
    public static final int dm_lib_wifi_dialog_button_sure = 2131230812;
    public static final int dm_lib_wifi_dialog_button_yes = 2131230810;
    public static final int dm_lib_wifi_dialog_title_input = 2131230807;
    public static final int dm_lib_wifi_dialog_title_pleasepick = 2131230808;
    public static final int dm_lib_wifi_dialog_title_prompt = 2131230806;
    public static final int dm_lib_wifi_dialog_title_singlechoice = 2131230809;
    public static final int dm_lib_wifi_error_paramater = 2131230801;
    public static final int dm_lib_wifi_failed_operation = 2131230796;
    /**
     * This entry holds the highest value in the block, 2131230822.
     */
    public static final int dm_lib_wifi_hello_world = 2131230822;
    public static final int dm_lib_wifi_input_password = 2131230758;
    public static final int dm_lib_wifi_input_password_dialog = 2131230816;
    public static final int dm_lib_wifi_input_wifi_password = 2131230782;
    public static final int dm_lib_wifi_internet_connect_summary = 2131230759;
    public static final int dm_lib_wifi_no_changed = 2131230802;
    public static final int dm_lib_wifi_open_wifi = 2131230761;
    public static final int dm_lib_wifi_password_unmatched = 2131230797;
    public static final int dm_lib_wifi_pwd_cant_less_then_8 = 2131230779;
    public static final int dm_lib_wifi_reconnect = 2131230803;
    public static final int dm_lib_wifi_remote_download_title = 2131230785;
    public static final int dm_lib_wifi_save = 2131230805;
    public static final int dm_lib_wifi_show_password = 2131230774;
    public static final int dm_lib_wifi_ssid_length_error = 2131230800;
    public static final int dm_lib_wifi_title_udisk_setting = 2131230756;
    /**
     * This entry holds the lowest value in the block, 2131230755, and the one above it holds the
     * next, 2131230756.
     */
    public static final int dm_lib_wifi_title_wifi_connect = 2131230755;
    public static final int dm_lib_wifi_udisk_wifi_internet_error = 2131230790;
    public static final int dm_lib_wifi_wait_after = 2131230787;
    public static final int dm_lib_wifi_wait_frontal = 2131230786;
    public static final int dm_lib_wifi_watting = 2131230819;
    public static final int dm_lib_wifi_wifi_ap_error = 2131230788;
    public static final int dm_lib_wifi_wifi_ap_sunmary = 2131230778;
    public static final int dm_lib_wifi_wifi_ap_title = 2131230777;
    public static final int dm_lib_wifi_wifi_connect = 2131230817;
    public static final int dm_lib_wifi_wifi_connect_above_summary = 2131230760;
    public static final int dm_lib_wifi_wifi_connect_bottom_summary = 2131230762;
    public static final int dm_lib_wifi_wifi_connect_more = 2131230763;
    public static final int dm_lib_wifi_wifi_connected = 2131230766;
    public static final int dm_lib_wifi_wifi_internet_error = 2131230789;
    public static final int dm_lib_wifi_wifi_internet_sunmary = 2131230781;
    public static final int dm_lib_wifi_wifi_internet_title = 2131230780;
    public static final int dm_lib_wifi_wifi_name = 2131230794;
    public static final int dm_lib_wifi_wifi_not_connected = 2131230767;
    public static final int dm_lib_wifi_wifi_password_8chars = 2131230795;
    public static final int dm_lib_wifi_wifi_remembered = 2131230768;
    public static final int dm_lib_wifi_wifi_ssid_name = 2131230783;
    public static final int dm_lib_wifi_wifi_ssid_passwrod = 2131230784;
    public static final int dm_lib_wifi_wired = 2131230791;
    public static final int dm_lib_wifi_wireless = 2131230792;
    public static final int dm_lib_wifi_wireless_connect_nonsupport = 2131230804;
}
