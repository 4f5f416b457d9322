/*
 * Applies countdown messages on the dialog's thread: what 1 advances the bar by one step and shows
 * the whole percent, and what 2 reports completion and closes the dialog.
 */
package com.dm.xunlei.udisk.Network.dialog;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler{
	final CountdownDialog dialog;

	CountdownHandler(CountdownDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 1: {
				dialog.progress+=dialog.progressStep;
				dialog.progressBar.setProgress((int)dialog.progress);
				// The cast truncates, so with 3 seconds each step is 33.33 and the text reads 33%,
				// 66% and 99%.
				String string = (int) dialog.progress + "%";
				dialog.progressText.setText(string);
				break;
			}
			case 2:{
				// The listener gets the dialog and the fixed value 5643 as which, and it runs
				// before dismiss, so the dialog is still showing when it is called.
				dialog.completionListener.onClick(dialog.dialog,5643);
				dialog.dismiss();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
