/*
 * Dialog built from the reader's progress layout. It shows a message, then either a horizontal bar
 * with a percentage text or a spinner depending on mode, and a cancel button wired to the caller's
 * listener. setProgress and setProgressText drive the horizontal bar, so in spinner mode they
 * change views that are hidden.
 */
package com.dm.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.textreader.LayoutRes;
import com.example.textreader.ViewRes;

/**
 * The reader's wait dialog with a message and a cancel button. Mode 0 shows a horizontal bar with
 * a percentage (download), mode 1 a spinner (pagination).
 */
public class WaitingDialog extends Dialog {
	private ProgressBar progressBar;
	private TextView progressText;

	public WaitingDialog(Context context, int theme, View.OnClickListener cancelListener, int mode, String message) {
		super(context, theme);
		setContentView(LayoutRes.dm_lib_reader_progress_dialog);
		((TextView) findViewById(ViewRes.tv_dialog)).setText(message);
		progressBar = (ProgressBar) findViewById(ViewRes.progressBar_h);
		progressText = (TextView) findViewById(ViewRes.tv_progress);
		// Any mode other than 0 is treated as the spinner mode, which hides the bar and its text.
		if (mode == 0) {
			findViewById(ViewRes.progressBar_c).setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
		}
		findViewById(ViewRes.dialog_cancel_one).setOnClickListener(cancelListener);
	}

	public void setProgress(int percent) {
		progressBar.setProgress(percent);
	}

	public void setProgressText(String text) {
		progressText.setText(text);
	}
}
