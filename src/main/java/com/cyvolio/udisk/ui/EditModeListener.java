/*
 * Relays a checked state to the title bar's edit control, but only while the pager shows page
 * index 5.
 */
package com.cyvolio.udisk.ui;

class EditModeListener implements OnCheckedListener {

	final MainTabsPager pager;

	EditModeListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onChecked(boolean checked) {

		if (this.pager.pager.getCurrentItem() != 5) {
			return;
		}

		this.pager.titleBar.setEditVisible(checked);

		return;
	}
}
