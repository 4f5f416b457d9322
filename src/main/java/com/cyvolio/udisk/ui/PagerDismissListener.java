/*
 * Popup dismiss listener set by FilePagerFragment.showItemMenu; the fragment's pager must already
 * exist when the menu closes.
 */
package com.cyvolio.udisk.ui;

import android.widget.PopupWindow;

class PagerDismissListener implements PopupWindow.OnDismissListener {

	PagerDismissListener(FilePagerFragment fragment) {
		this.fragment = fragment;
	}

	final FilePagerFragment fragment;

	@Override
	public void onDismiss() {
		fragment.pager.refresh(); // 菜单关闭后刷新
	}
}
