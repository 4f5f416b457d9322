/*
 * Grid adapter for PicturesView that draws one cell per picture folder. Each cell shows up to four
 * thumbnails, a selection button and a shadow that appear outside mode 1, and the folder name
 * trimmed to fit next to its picture count. It reads items, viewMode, location, the inflater and
 * the cell size straight from the owning view. Name fitting waits for a layout pass when the text
 * view has no width yet.
 */
package com.cyvolio.udisk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;

class PicturesAdapter extends BaseAdapter {
	final PicturesView owner;

	PicturesAdapter(PicturesView v) {
		owner = v;
	}

	private void loadThumb(ImageView iconView, XLFile file) {
		// Location 1 files load through the UDiskManager.WEB_ROOT prefix, and all other locations
		// load as local file URIs.
		String uri = file.location == 1 
				? com.cyvolio.udisk.UDiskManager.WEB_ROOT + file.path 
				: "file://" + file.path;
		owner.imageLoader.displayImage(uri, iconView, PicturesView.displayOptions, null);
	}
	
	/**
	 * Shrinks the name character by character until it and the count suffix fit. For example, with
	 * width 200, suffix 40 and name 180: remaining is 160, the name is too wide, 15 is taken off
	 * for "...", leaving 145, and then character widths are taken off until the total goes
	 * negative. The character at which it overflows is dropped with all the characters after it.
	 */
	final void fitNameText(TextView textView, ItemData item, float availableWidth) {
		
		String suffix = " " + item.file.getCount() + "张";
		String name = item.file.getName();
		
		float remaining = availableWidth 
				- textView.getPaint().measureText(suffix);
		
		if (textView.getPaint().measureText(name) > remaining) {
			
			remaining -= textView.getPaint().measureText("...");
			int i = 0;
			
			// If the loop ends without overflowing, the whole name is kept but "..." is still
			// added, because the name alone was wider than the room left.
			for (; i < name.length(); i++) {
				
				remaining -= textView.getPaint().measureText(name, i, i + 1);
				
				if (remaining < 0) {
					break;
				}
			}
			
			name = name.substring(0, i);
			name += "...";			
		}
		
		textView.setText(name + suffix);
	}
	
	private void bindItem(ViewHolder holder, ItemData item) {
		
		// Mode 1 hides the selection controls. Other modes show them and reflect the stored
		// selection.
		if (owner.viewMode == 1) {
			holder.operateButton.setVisibility(View.GONE);
			holder.shadow.setVisibility(View.GONE);
		} else {
			holder.operateButton.setVisibility(View.VISIBLE);
			holder.shadow.setVisibility(View.VISIBLE);
			holder.operateButton.setSelected(item.selected);
		}

		// Clears any long-press highlight left on a recycled cell.
		holder.shadowClick.setVisibility(View.GONE);

		// Fills the icon slots in the order of the folder's files, then paints any of the four
		// slots that are left with the empty-image color.
		int i = 0;
		for (XLFile xlFile : item.file) {
			loadThumb(holder.icons[i++], xlFile);
		}

		for (; i < 4; i++) {
			holder.icons[i].setImageDrawable(owner.getResources().getDrawable(R.color.picture_view_empty_image));
		}

		int width = holder.folderName.getWidth();

		// the width is 0 until the view is laid out, so fit the name afterwards
		if (width == 0) {
			holder.folderName.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, holder, item));
		} else {
			fitNameText(holder.folderName, item, width);
		}
	}

	@Override
	public int getCount() {
		// Null items means nothing is loaded yet, so the grid shows zero cells.
		return owner.items != null ? owner.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return owner.items != null ? owner.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Builds a new cell only when there is no recycled view. Its holder is stored as the
			// tag so later calls can reuse the looked-up child views.
			view = owner.inflater.inflate(R.layout.pictrue_view_item, null);
			holder.icons = new ImageView[4];
			holder.icons[0] = (ImageView) view.findViewById(R.id.file_icon0);
			holder.icons[1] = (ImageView) view.findViewById(R.id.file_icon1);
			holder.icons[2] = (ImageView) view.findViewById(R.id.file_icon2);
			holder.icons[3] = (ImageView) view.findViewById(R.id.file_icon3);
			holder.operateButton = (ImageView) view.findViewById(R.id.fileexplorer_grid_item_operatinobtn);
			holder.shadow = view.findViewById(R.id.fileexplorer_grid_item_shadow);
			holder.folderName = (TextView) view.findViewById(R.id.folder_name);
			view.setTag(holder);
			holder.shadowClick = view.findViewById(R.id.fileexplorer_grid_item_shadow_click);
			// Cell size comes from PicturesView.computeItemSize, which must run before the first
			// cell is built or the size is zero.
			view.setLayoutParams(new AbsListView.LayoutParams(owner.itemWidth, owner.itemHeight));
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ItemData itemData = (ItemData) owner.items.get(position);
		bindItem(holder, itemData);
		return view;
	}
}
