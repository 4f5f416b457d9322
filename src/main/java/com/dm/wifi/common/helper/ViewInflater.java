/*
 * Inflates a layout resource with no parent, returning that layout's detached root view.
 */
package com.dm.wifi.common.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewInflater {

    public static View inflate2(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

}
