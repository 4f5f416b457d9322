package com.cyvolio.downloadprovider.vod;

/**
 * Hides the control bars while the dialog is up.
 */
class TwoButtonDialogShowListener extends OneButtonDialogShowListener {

	TwoButtonDialogShowListener(VodPlayerView view) {
		super(view);
	}
}
