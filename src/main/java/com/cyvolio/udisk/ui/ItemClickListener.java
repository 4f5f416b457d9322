/*
 * Grid click handler for PicturesView. In view mode 1 it opens the tapped folder in
 * PicturesActivity. In any other mode it toggles that folder's selection and reports the updated
 * selection.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final PicturesView owner;

	ItemClickListener(PicturesView view) {
		owner = view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Adapter adapter = adapterView.getAdapter();

		ItemData item = (ItemData) adapter.getItem(position);
		// Mode 1 browses into the folder; in any other mode a tap toggles selection.
		if (owner.viewMode == 1) {

			Intent intent = new Intent(owner.context,
					PicturesActivity.class);
			// The folder path is the parent of the folder's first picture, so the folder must hold
			// at least one file.
			intent.putExtra("PicturesActivity.FoloderPath",
					item.file.get(0).getParentPath());
			intent.putExtra("PicturesActivity.Location", owner.location);
			
			((Activity) owner.context).startActivityForResult(intent,
					101);
		} else {
			// Flips only the model flag and updates the visible button directly, without a full
			// adapter refresh.
			item.selected = !item.selected;

			ViewHolder holder = (ViewHolder) view.getTag();
			holder.operateButton.setSelected(item.selected);

			// Sends the whole current selection, not just this change, to the listener.
			owner.selectedChangedListener.onFilesLoaded(owner.getSelectedFiles());
		}

	}
}
