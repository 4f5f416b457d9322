/*
 * Builds the plain progress dialog, a WifiProgressDialog using the shared Wi-Fi dialog style, and
 * returns it without showing it.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dm.xunlei.udisk.wificonnect.StyleIds;

public class ProgressDialogFactory {

	public static Dialog createProgressDialog(Context context) {
		return new WifiProgressDialog(context,StyleIds.dm_lib_wifi_Dialog);
	}
}
