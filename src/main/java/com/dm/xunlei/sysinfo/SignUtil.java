package com.dm.xunlei.sysinfo;

import com.cyvolio.downloadprovider.crypto.HashUtil;

import java.util.Locale;

/**
 * Signs the query of the binding page: the MD5 of the UTF-8 bytes as 32 hex digits.
 */
class SignUtil {

    static String sign(String str) {
        return HashUtil.hash(str).toUpperCase(Locale.ROOT);
    }
}
