/*
 * Deferred name fitting: once layout has run, it fits the folder name into the now-measured width
 * of the text view and unregisters itself from the PicturesView's view tree observer.
 */
package com.cyvolio.udisk.ui;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PicturesAdapter owner;
	private final ItemData item;
	private final ViewHolder holder;

	LayoutListener(PicturesAdapter adapter, ViewHolder holder, ItemData item) {
		owner = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onGlobalLayout() {
		owner.fitNameText(holder.folderName, item, holder.folderName.getWidth());
		owner.owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
