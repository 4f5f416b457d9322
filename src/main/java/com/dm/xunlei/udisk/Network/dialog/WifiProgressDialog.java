/*
 * A progress dialog with no title bar whose content is a fixed layout set when the dialog is first
 * created; the context is also kept in a field.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.dm.xunlei.udisk.wificonnect.LayoutIds;

public class WifiProgressDialog extends AlertDialog {
	
	Context context;

	public WifiProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public WifiProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.dm_lib_wifi_progress_dialog);
	}
}
