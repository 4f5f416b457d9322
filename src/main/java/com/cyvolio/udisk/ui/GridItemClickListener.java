/*
 * Turns a click on a grid cell into an item click on the observer's listener. The cell's id is
 * passed as both position and id, and the adapter view is null.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

	final GridRowsObserver owner;

	GridItemClickListener(GridRowsObserver owner) {

		this.owner = owner;

		return;
	}

	@Override
	public void onClick(View view) {

		if (this.owner.itemClickListener != null) {
			this.owner.itemClickListener.onItemClick(null, view, view.getId(), view.getId());
		}

		return;
	}
}
