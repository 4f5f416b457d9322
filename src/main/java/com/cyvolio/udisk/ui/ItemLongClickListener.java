/*
 * Long-press handler for PicturesView. Outside mode 0 it builds a directory XLFile for the pressed
 * folder. It then shows the item's click shadow and hands the file to the view's
 * FileLongClickListener, whose return value decides whether the press is consumed.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PicturesView owner;

	ItemLongClickListener(PicturesView view) {
		owner = view;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// In mode 0 a long press is not handled, so the grid treats it as unconsumed.
		if (owner.viewMode == 0) {
			return false;
		}

		XLFile xlfile = null;
		// A failed cast or an empty folder (get(0)) lands in the catch, and the press is then
		// reported as unconsumed.
		try {
			Adapter adapter = adapterView.getAdapter();

			ItemData item = (ItemData) adapter.getItem(position);
			xlfile = new XLFile();
			xlfile.category = FileCategory.E_XLDIR_CATEGORY;
			xlfile.path = item.file.get(0).getParentPath();
			xlfile.location = owner.location;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (xlfile.category == FileCategory.E_XLFILE_UPPER)
			return false;

		if (owner.longClickListener != null) {

			// Shows the pressed highlight; bindItem hides it again the next time this row is
			// bound.
			ViewHolder vh = (ViewHolder) view.getTag();
			vh.shadowClick.setVisibility(View.VISIBLE);

			return owner.longClickListener.onFileLongClick(xlfile);
		}

		return false;
	}
}
