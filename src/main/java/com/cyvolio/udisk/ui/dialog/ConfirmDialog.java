package com.cyvolio.udisk.ui.dialog;

import android.content.Context;
import android.widget.CheckBox;

/**
 * A message dialog with one check box, which the button listeners read through isChecked.
 */
public class ConfirmDialog extends MessageDialog {

	private final CheckBox checkBox;

	public ConfirmDialog(Context context) {
		super(context);
		checkBox = new CheckBox(context);
		setView(checkBox);
	}

	public void setCheckText(String text) {
		checkBox.setText(text);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}
}
