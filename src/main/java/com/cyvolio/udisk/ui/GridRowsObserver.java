/*
 * Lays out an adapter's views as a grid of horizontal LinearLayout rows inside a container and
 * rebuilds the grid on every adapter change. setAdapter registers the observer and fires a change
 * at once, so the first layout happens there. onChanged walks rowCount rows of columnCount cells,
 * reusing existing children and removing cells past the adapter's count. Each cell's id is its
 * adapter position, and GridItemClickListener passes that id to itemClickListener.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

class GridRowsObserver extends DataSetObserver {

	private BaseAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;

	private Context context;

	private int columnCount;
	private LinearLayout container;

	final MainActivity activity;

	private int rowCount;

	public GridRowsObserver(MainActivity activity, Context ctx, LinearLayout container, int rowCount, int columnCount) {
		super();

		this.context = null;

		this.adapter = null;

		this.container = null;

		this.rowCount = 0;
		this.columnCount = 0;

		this.itemClickListener = null;

		this.activity = activity;
		this.context = ctx;
		this.container = container;

		this.rowCount = rowCount;
		this.columnCount = columnCount;

		return;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setAdapter(BaseAdapter adapter) {

		this.adapter = adapter;
		adapter.registerDataSetObserver(this);

		adapter.notifyDataSetChanged();

		return;
	}

	@Override
	public void onChanged() {

		int i = 0;

		for (; i < this.rowCount; i++) {

			// Existing rows are reused by index; a missing row is created and appended.
			LinearLayout row = (LinearLayout) this.container.getChildAt(i);

			if (row == null) {

				row = new LinearLayout(this.context);
				row.setOrientation(LinearLayout.HORIZONTAL);

				this.container.addView(row);

				// The params are read after addView because addView gives the row default
				// LinearLayout params. Weight 1 gives each row an equal share of the container's
				// spare space.
				LinearLayout.LayoutParams row_params = (LinearLayout.LayoutParams) row.getLayoutParams();
				row_params.weight = 1;

				row.setLayoutParams(row_params);
			}

			int j = 0;

			for (; j < this.columnCount; j++) {

				View item_view = row.getChildAt(j);
				boolean no_item = true;

				if (item_view != null) {
					no_item = false;
				}

				// With 3 columns and 7 items, row 2 cell 1 is position 7, so that row loses its
				// cells from index 1 on. A later row with no items is emptied but stays in the
				// container.
				if (this.columnCount * i + j >= this.adapter.getCount()) {
					row.removeViews(j, row.getChildCount() - j);
					break;
				}

				// Passing the existing child lets the adapter rebind it instead of inflating a new
				// view.
				item_view = this.adapter.getView(this.columnCount * i + j, item_view, row);
				item_view.setId(this.columnCount * i + j);
				item_view.setOnClickListener(new GridItemClickListener(this));

				// recycled views are already attached to the row
				if (!no_item) {
					continue;
				}

				row.addView(item_view);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_view.getLayoutParams();
				// Width 0 with weight 1 splits the row width evenly among the cells, and -1
				// (MATCH_PARENT) fills the row height.
				params.width = 0;
				params.height = -1;
				params.weight = 1;

				item_view.setLayoutParams(params);
			}
		}

		return;
	}
}
