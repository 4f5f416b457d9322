/*
 * Dispatches operation bar clicks by view id. Copy, move and delete call performSelectedAction
 * with 0, 1 and 2. locate_phone and locate_udisk switch the pager to mode 1 or 2, but only when it
 * is not already in that mode. Any other id is ignored.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

import com.cyvolio.udisk.R;

class OperationButtonClickListener implements View.OnClickListener {

	final MainTabsPager pager;

	OperationButtonClickListener(MainTabsPager pager) {

		this.pager = pager;

		return;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.op_copy: {
				this.pager.performSelectedAction(0);
				break;
			}

			case R.id.op_move: {
				this.pager.performSelectedAction(1);
				break;
			}

			case R.id.op_delete: {
				this.pager.performSelectedAction(2);
				break;
			}

			case R.id.locate_phone: {
				if (this.pager.mode != 1) {
					this.pager.changeLocation(1);
				}

				break;
			}

			case R.id.locate_udisk: {
				if (this.pager.mode != 2) {
					this.pager.changeLocation(2);
				}

				break;
			}
		}

		return;
	}
}
