/*
 * Receives total, used and per-category storage sizes in one call.
 */
package com.cyvolio.udisk.ui;

interface CategorySizesCallback {
	void onSizesUpdated(long totalSpace, long usedSpace, long videoSize, long pictureSize, long bookSize, long zipSize, long musicSize, long otherSize);
}
