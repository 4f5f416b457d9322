/*
 * Shows a non-cancelable dialog whose progress bar fills from 0 to 100 percent over a given number
 * of seconds, then reports completion. A CountdownThread started in onCreate sleeps one second per
 * tick and posts messages to CountdownHandler. The handler runs on the thread that built the
 * dialog and updates the bar. The thread and the handler read and change this dialog's package
 * fields directly. When the count ends, the handler calls completionListener and dismisses the
 * dialog, and dismissing early stops the thread.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dm.xunlei.udisk.wificonnect.LayoutIds;
import com.dm.xunlei.udisk.wificonnect.ViewIds;

public class CountdownDialog extends AlertDialog {
	ProgressBar progressBar;
	TextView progressText;
	private View layoutView;
	float progress = 0;
	private Message message = new Message();
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
	 * built on a thread that has one, normally the main thread, for the UI updates to run there.
	 */
	Handler handler = new CountdownHandler(this);
	private CountdownThread timer;
	CountdownDialog dialog = this;
	/**
	 * CountdownThread decrements this once per tick and stops when it reaches zero.
	 */
	int secondsLeft;
	final DialogInterface.OnClickListener completionListener;
	float progressStep;

	public CountdownDialog(Context context, DialogInterface.OnClickListener listener, int seconds, int theme) {
		super(context, theme);
		this.completionListener = listener;
		this.secondsLeft = seconds;
		// This is the percent added per tick: 20 seconds gives 5, so twenty ticks reach 100. With
		// 0 seconds the float division yields infinity, but the thread sends no tick and posts
		// completion at once.
		this.progressStep = (float)100 / (float)seconds;
	}

	@Override
	public void dismiss() {
		// destroy clears the thread's running flag under its lock, so a countdown still in
		// progress will not post its completion message after this point.
		if (timer != null) {
			timer.destroy();
			timer = null;
		}
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutView = getLayoutInflater().inflate(LayoutIds.dm_lib_wifi_wait_restart_dialog, null);
		progressBar = (ProgressBar) layoutView.findViewById(ViewIds.progressBar);
		progressText = (TextView) layoutView.findViewById(ViewIds.tv_progress);
		setContentView(layoutView);
		// The back key cannot close it; only completion or an explicit dismiss does.
		setCancelable(false);
		message.what = 1;
		// The countdown begins when the dialog is first created for showing, not when it is
		// constructed.
		timer = new CountdownThread(this);
		timer.start();
	}

}
