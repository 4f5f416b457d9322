/*
 * List adapter over the activity's category array; each row shows an icon, a name and, once
 * loaded, a file count. getView reuses or inflates a row, sets an alternating background and then
 * binds the item. getCount, getItem and getFileType all read activity.categories directly, so the
 * positions they use refer to that same array.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.R;

class FileTypeAdapter extends BaseAdapter {

	private Context context;

	final MainActivity activity;

	public FileTypeAdapter(MainActivity activity, Context context) {
		super();

		this.activity = activity;
		this.context = context;

		return;
	}

	private void bindView(int position, View item_view) {

		FileTypeItem item = this.getFileType(position);

		ImageView image_view = (ImageView) item_view.findViewById(R.id.image);
		TextView desc_view = (TextView) item_view.findViewById(R.id.desc);
		TextView count_view = (TextView) item_view.findViewById(R.id.count);

		image_view.setImageResource(item.iconRes);
		desc_view.setText(item.name);

		// Position 5 never shows a count, so its count view is hidden. Every other row sets
		// VISIBLE again, because a recycled view may come from position 5.
		if (5 == position) {
			count_view.setVisibility(View.GONE);
			return;
		}

		count_view.setVisibility(View.VISIBLE);

		// Until the activity marks categories as loaded, the count text is left unchanged.
		if (this.activity.categoriesLoaded) {

			// A count of 12 gives the text "(12个)".
			String count_text = new StringBuilder("(").append(item.count).append("个)").toString();

			count_view.setText(count_text);

			AppLog.debug(this.activity.logTag, "fileType=" + item.name + ",account=" + item.count);
		}

		return;
	}

	public FileTypeItem getFileType(int position) {
		return this.activity.categories[position];
	}

	@Override
	public int getCount() {
		return this.activity.categories.length;
	}

	@Override
	public Object getItem(int position) {
		return this.getFileType(position);
	}

	@Override
	public long getItemId(int position) {
		return ((long) position);
	}

	@Override
	public View getView(int position, View item_view, ViewGroup parent) {

		if (item_view == null) {

			item_view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.file_type_item, null);
		}

		// background alternates every two items
		if ((position + 1) / 2 % 2 == 0) {
			// (position+1)/2%2 is 0 for positions 0, 3, 4, 7 and 8. Position 0 stands alone, and
			// the following rows switch colour in pairs.
			item_view.setBackgroundColor(0xffe9f1fa);
		}
		else {
			item_view.setBackgroundColor(0xfff1f8ff);
		}

		this.bindView(position, item_view);

		return item_view;
	}
}
