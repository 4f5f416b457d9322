/*
 * Marks the cache run cancelled when the dialog's cancel button is pressed.
 */
package com.cyvolio.udisk;

import android.content.DialogInterface;

class CancelCacheListener implements DialogInterface.OnClickListener {
	final ZipCacheManager owner;

	CancelCacheListener(ZipCacheManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// CacheProgressCallback reads this flag; cacheFile resets it at the start of each run.
		owner.mCancelled = true;
	}
}
