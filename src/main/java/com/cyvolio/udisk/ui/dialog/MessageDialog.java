/*
 * Subclass of AlertDialog that adds setters for a message from a string resource and for the
 * positive and negative buttons by text and listener.
 */
package com.cyvolio.udisk.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Title, message and up to two buttons.
 */
public class MessageDialog extends AlertDialog {

	public MessageDialog(Context context) {
		super(context);
	}

	public void setMessage(int resId) {
		// getText keeps any styling in the resource, which getString would drop.
		setMessage(getContext().getText(resId));
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, listener);
	}
}
