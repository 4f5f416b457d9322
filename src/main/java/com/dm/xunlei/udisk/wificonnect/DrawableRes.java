/*
 * Holds integer ids of drawable resources as named constants, one per drawable name, with no code
 * of its own.
 */
package com.dm.xunlei.udisk.wificonnect;

/**
 * The class is final, so it cannot be subclassed. The implicit public constructor is never needed,
 * since every member is static.
 */
public final class DrawableRes {

    /**
     * These are compile-time constants, so classes that read them embed the numbers when they are
     * compiled. A changed value only takes effect in those classes after they are rebuilt.
     */
    public static final int dm_lib_wifi_ap_list_bg = 2130837683;
    public static final int dm_lib_wifi_ap_list_bg_normal = 2130837684;
    public static final int dm_lib_wifi_ap_list_bg_pressed = 2130837685;
    public static final int dm_lib_wifi_ap_list_nocorners_bg_normal = 2130837686;
    public static final int dm_lib_wifi_ap_list_nocorners_bg_pressed = 2130837687;
    public static final int dm_lib_wifi_arrow_white_left = 2130837688;
    public static final int dm_lib_wifi_back_btn_bg2 = 2130837689;
    public static final int dm_lib_wifi_back_btn_bg_hover2 = 2130837690;
    public static final int dm_lib_wifi_back_btn_bg_selector2 = 2130837691;
    public static final int dm_lib_wifi_body_bg = 2130837692;
    public static final int dm_lib_wifi_btn_clear = 2130837693;
    public static final int dm_lib_wifi_clear_button_normal = 2130837694;
    public static final int dm_lib_wifi_clear_button_pressed = 2130837695;
    public static final int dm_lib_wifi_common_item_bg = 2130837696;
    public static final int dm_lib_wifi_common_item_bg_pressed = 2130837697;
    public static final int dm_lib_wifi_common_item_selector = 2130837698;
    public static final int dm_lib_wifi_delete_background = 2130837699;
    public static final int dm_lib_wifi_dialog_edittext_bg = 2130837700;
    public static final int dm_lib_wifi_dialog_waitting_bg = 2130837701;
    public static final int dm_lib_wifi_dotted_line = 2130837702;
    public static final int dm_lib_wifi_edittext_group_bg = 2130837703;
    public static final int dm_lib_wifi_errornote = 2130837704;
    public static final int dm_lib_wifi_fresh_normal = 2130837705;
    public static final int dm_lib_wifi_fresh_pressed = 2130837706;
    public static final int dm_lib_wifi_ic_launcher = 2130837707;
    /**
     * The lock_signal constants and the signal constants are five each. Their 0 to 4 suffixes run
     * in the same order as their values.
     */
    public static final int dm_lib_wifi_ic_lock_signal_0 = 2130837708;
    public static final int dm_lib_wifi_ic_lock_signal_1 = 2130837709;
    public static final int dm_lib_wifi_ic_lock_signal_2 = 2130837710;
    public static final int dm_lib_wifi_ic_lock_signal_3 = 2130837711;
    public static final int dm_lib_wifi_ic_lock_signal_4 = 2130837712;
    public static final int dm_lib_wifi_ic_signal_0 = 2130837713;
    public static final int dm_lib_wifi_ic_signal_1 = 2130837714;
    public static final int dm_lib_wifi_ic_signal_2 = 2130837715;
    public static final int dm_lib_wifi_ic_signal_3 = 2130837716;
    public static final int dm_lib_wifi_ic_signal_4 = 2130837717;
    public static final int dm_lib_wifi_indicator_bg = 2130837718;
    public static final int dm_lib_wifi_indicator_button_left_bg = 2130837719;
    public static final int dm_lib_wifi_indicator_button_left_focus_bg = 2130837720;
    public static final int dm_lib_wifi_indicator_button_right_bg = 2130837721;
    public static final int dm_lib_wifi_indicator_button_right_focus_bg = 2130837722;
    public static final int dm_lib_wifi_loading = 2130837723;
    public static final int dm_lib_wifi_loading2 = 2130837724;
    public static final int dm_lib_wifi_myprogress_style = 2130837725;
    public static final int dm_lib_wifi_progress_drawable = 2130837726;
    public static final int dm_lib_wifi_progress_drawable2 = 2130837727;
    public static final int dm_lib_wifi_refresh = 2130837728;
    public static final int dm_lib_wifi_refresh_button = 2130837729;
    public static final int dm_lib_wifi_selected_image = 2130837730;
    public static final int dm_lib_wifi_selector_ap_list_item = 2130837731;
    public static final int dm_lib_wifi_selector_custom_item = 2130837732;
    public static final int dm_lib_wifi_selector_icon_submenu = 2130837733;
    public static final int dm_lib_wifi_selector_main_button_left_bg = 2130837734;
    public static final int dm_lib_wifi_selector_main_button_right_bg = 2130837735;
    public static final int dm_lib_wifi_selector_titlebar_left = 2130837736;
    public static final int dm_lib_wifi_set_title = 2130837737;
    public static final int dm_lib_wifi_submenu_normal = 2130837738;
    public static final int dm_lib_wifi_submenu_pressed = 2130837739;
    public static final int dm_lib_wifi_togglebutton_close = 2130837740;
    public static final int dm_lib_wifi_togglebutton_open = 2130837741;
    public static final int dm_lib_wifi_unselected_image = 2130837742;
    /**
     * ic_launcher lacks the dm_lib_wifi prefix, and its value is not next to the others.
     */
    public static final int ic_launcher = 2130837785;

}
