/*
 * Thin wrappers over android.util.Log that return -1 when logging is disabled, else Log's own
 * return value. The "For" variants use the passed object's runtime class name as the tag.
 */
package com.dm.wifi.common.helper;

import android.util.Log;

public class LogUtil {

    /**
     * A compile-time constant true, so the disabled branches never run as written.
     */
    private static final Boolean enabled = true;

    public static int debugFor(Object debugger, String message) {
        if(!enabled)
            return -1;
        return Log.d(debugger.getClass().getName(), message);
    }

    public static int debug(String tag, String message) {
            if(!enabled)
            return -1;
        return Log.d(tag, message);
    }

    public static int infoFor(Object info, String message) {
        if(!enabled)
            return -1;
        return Log.i(info.getClass().getName(), message);
    }

    public static int error(String tag, String message) {
        if(!enabled)
        return -1;
    return Log.e(tag, message);
    }

    public static int errorFor(Object error, String message) {
        if(!enabled)
        return -1;
    return Log.e(error.getClass().getName(), message);
    }
}
