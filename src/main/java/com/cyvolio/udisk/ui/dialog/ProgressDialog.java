package com.cyvolio.udisk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

/**
 * Horizontal 0 to 100 progress dialog with a message and a cancel button; it cannot be dismissed
 * by the back key or an outside touch.
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
		setProgressStyle(STYLE_HORIZONTAL);
		setMax(100);
		setCancelable(false);
	}

	/**
	 * Mode 0: the dialog belongs to no activity (it is built on the application context), so it
	 * is shown as an overlay window.
	 */
	public void setMode(int mode) {
		if (mode == 0) {
			getWindow().setType(Build.VERSION.SDK_INT >= 26
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
	}

	public void setMessageRes(int resId) {
		setMessage(getContext().getString(resId));
	}

	/** A null text shows the platform's "Cancel". */
	public void setCancelButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_NEGATIVE,
				text != null ? text : getContext().getString(android.R.string.cancel), listener);
	}

	public void setTitleText(int resId) {
		setTitle(resId);
	}

	public void setSpeedText(CharSequence text) {
		setMessage(text);
	}

	/** An empty text hides the count under the bar. */
	public void setCountText(String text) {
		setProgressNumberFormat(text);
	}
}
