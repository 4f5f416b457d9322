package com.cyvolio.downloadprovider.widget;

import android.content.Context;
import android.widget.Toast;

/** The app's toast. It needs a Looper on the calling thread. */
public class XLToast {

    public static void show(Context context, XLToastType type, String message) {
        show(context, type, message, Toast.LENGTH_SHORT);
    }

    /** duration 0 is short; any value of 1 or more is long. */
    public static void show(Context context, XLToastType type, String message, int duration) {
        Toast.makeText(context, message, duration >= 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                .show();
    }
}
