/*
 * When the popup is dismissed, reloads the owning fragment's directory view.
 */
package com.cyvolio.udisk.ui;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	final FileExplorerFragment owner;

	PopupDismissListener2(FileExplorerFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onDismiss() {
		owner.dirView.refresh();
	}
}
