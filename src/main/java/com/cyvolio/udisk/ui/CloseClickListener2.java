/*
 * Click listener that closes the owning ZipExplorer activity.
 */
package com.cyvolio.udisk.ui;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final ZipExplorer owner;

	CloseClickListener2(ZipExplorer zipExplorer) {
		owner = zipExplorer;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
