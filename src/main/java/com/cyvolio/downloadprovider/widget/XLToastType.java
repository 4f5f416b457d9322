package com.cyvolio.downloadprovider.widget;

/** What a toast tells: plain news, a success, or a warning. */
public enum XLToastType {
    XLTOAST_TYPE_NORMAL,
    XLTOAST_TYPE_SUC,
    XLTOAST_TYPE_ALARM
}
