/*
 * Stores the per-category totals from the category loader in the matching DiskUsageTracker fields.
 * It then marks the totals as present. If space info has also arrived, it derives the unaccounted
 * size and sends every figure to the tracker's listener in a single call.
 */
package com.cyvolio.udisk.ui;

import com.cyvolio.downloadprovider.filemanager.FileCategoryUtil;
import com.cyvolio.downloadprovider.filemanager.model.CategoryInfo;
import com.cyvolio.udisk.FileListListener;

import java.util.Iterator;
import java.util.List;

class CategorySizeCallback implements FileListListener {

	final DiskUsageTracker owner;

	CategorySizeCallback(DiskUsageTracker owner) {

		this.owner = owner;

		return;
	}

	@Override
	public void onFilesLoaded(List<CategoryInfo> files) {

		Iterator<CategoryInfo> itr = files.iterator();

		for (; itr.hasNext();) {

			CategoryInfo category = itr.next();

			// Video goes to categorySize2, music to 1, picture to 3, book to 4 and zip to 5. Any
			// other category is skipped.
			switch (FileCategoryUtil.getCategory(category.getCategory())) {

				case E_VIDEO_CATEGORY: {
					this.owner.categorySize2 = category.getSize();
					break;
				}

				case E_MUSIC_CATEGORY: {
					this.owner.categorySize1 = category.getSize();
					break;
				}

				case E_BOOK_CATEGORY: {
					this.owner.categorySize4 = category.getSize();
					break;
				}

				case E_PICTURE_CATEGORY: {
					this.owner.categorySize3 = category.getSize();
					break;
				}

				case E_ZIP_CATEGORY: {
					this.owner.categorySize5 = category.getSize();
					break;
				}

				default: {
					break;
				}
			}
		}

		// hasTotal is set even when the list is empty, and the report below waits until hasInfo
		// shows that the used size is known.
		this.owner.hasTotal = true;

		if (this.owner.hasInfo) {
			// whatever the known categories do not account for counts as "other"
			this.owner.otherSize = this.owner.usedSize - this.owner.categorySize1 - this.owner.categorySize2 - this.owner.categorySize3 - this.owner.categorySize4 - this.owner.categorySize5;

			if (this.owner.listener != null) {
				// The arguments follow CategorySizesCallback's order (total, used, video, picture,
				// book, zip, music, other), not the order of the field numbers.
				this.owner.listener.onSizesUpdated(this.owner.totalSize, this.owner.usedSize, this.owner.categorySize2, this.owner.categorySize3, this.owner.categorySize4, this.owner.categorySize5, this.owner.categorySize1, this.owner.otherSize);
			}
		}

		return;
	}
}
