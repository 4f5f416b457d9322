package com.cyvolio.downloadprovider.vod;

import android.content.DialogInterface;

/**
 * Hides the control bars while the dialog is up.
 */
class OneButtonDialogShowListener implements DialogInterface.OnShowListener {
	final VodPlayerView mView;

	OneButtonDialogShowListener(VodPlayerView view) {
		mView = view;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		mView.hideControlBar(false);
	}
}
