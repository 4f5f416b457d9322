package com.dm.xunlei.udisk.Network.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that holds the password layout of WifiDialogs.showPasswordDialog, in the given theme.
 */
public class PasswordInputDialog extends Dialog {

	public PasswordInputDialog(Context context, int theme) {
		super(context, theme);
	}
}
