/*
 * Click handler that closes the given image pager activity by calling finish.
 */
package com.dm.xunlei.udisk.ImageReader;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ImagePagerActivity activity;

	CloseClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
