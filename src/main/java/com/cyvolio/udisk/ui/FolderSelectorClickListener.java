/*
 * Reads the Integer index from the clicked segment's tag and forwards it to the FolderSelector's
 * IndexCallback when one is set.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

class FolderSelectorClickListener implements View.OnClickListener {

	FolderSelectorClickListener(FolderSelector textSelector) {
		this.selector = textSelector;
	}

	final FolderSelector selector;

	@Override
	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		if (selector.clickListener != null) {
			selector.clickListener.onIndexChanged(index);
		}
	}
}
