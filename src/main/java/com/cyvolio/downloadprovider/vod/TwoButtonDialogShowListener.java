package com.cyvolio.downloadprovider.vod;

import android.content.DialogInterface;

/**
 * Hides the control bars while the dialog is up.
 */
class TwoButtonDialogShowListener implements DialogInterface.OnShowListener {
	final VodPlayerView mView;

	TwoButtonDialogShowListener(VodPlayerView view) {
		mView = view;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		mView.hideControlBar(false);
	}
}
