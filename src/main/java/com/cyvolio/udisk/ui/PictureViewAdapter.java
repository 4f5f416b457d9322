/*
 * Adapts a flat list of PictureViewItem rows into a grid that mixes picture cells, blank
 * placeholders, date titles and footers, with one view type per item type. Picture cells are
 * inflated once, cached in a PictureViewHolder tag and rebound through bindItem and bindHolder.
 * Those set the selection overlay for the current mode and request the thumbnail. setItemWidth
 * must run before any views are created, because it fixes cell and title sizes. setItems and
 * setMode only store values, so callers must call notifyDataSetChanged themselves.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.filemanager.model.FileSelectionHelper;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DensityUtil;
import com.cyvolio.udisk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PictureViewAdapter extends BaseAdapter {
    /**
     * Replaces BaseAdapter's observer bookkeeping; the four overrides at the end register,
     * unregister and notify through this object.
     */
    private final DataSetObservable observable = new DataSetObservable();

    private int itemWidth;
    private int titleHeight;
    private int mode;
    private List<PictureViewItem> items;
    private Context context;
    /**
     * Static, so one option set, built in the static initializer, serves every adapter instance.
     */
    private static DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;

    PictureViewAdapter(Context context) {
        this.items = new ArrayList<PictureViewItem>();
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    private static void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.filemanager_photo_default)
                .showImageForEmptyUri(R.drawable.filemanager_photo_default)
                .showImageOnFail(R.drawable.filemanager_photo_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    static {
        initDisplayOptions();
    }

    /**
     * For example, sw = 720 with dip2px(24) returning 48 gives (720 - 48) / 3 = 224-pixel square
     * cells. Titles and footers are itemWidth wide and titleHeight (36dp) tall.
     */
    public void setItemWidth(int sw) {
        itemWidth = (sw - DensityUtil.dip2px(context, 24.0F)) / 3;
        titleHeight = DensityUtil.dip2px(context, 36.0F);
    }

    /**
     * Toggles selection of the picture at pos and redraws only that cell. Rows without a file,
     * such as titles, are ignored, and the view is rebound only when it carries a
     * PictureViewHolder.
     */
    public void openItem(int pos, View view) {
        XLFile f = items.get(pos).file;
        if (f != null) {
            FileSelectionHelper.toggle(f);
            Object tag = view.getTag();
            if (tag instanceof PictureViewHolder) {
                bindHolder(f, (PictureViewHolder) tag);
            }
        }
    }

    /**
     * Shows the pressed-state overlay. The view must be a picture cell, since any other tag fails
     * the cast. bindHolder hides the overlay again on the next bind.
     */
    public void showShadow(View view) {
        ((PictureViewHolder) view.getTag()).clickShadowView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list change what
     * the adapter reports.
     */
    public void setItems(List<PictureViewItem> items) {
        this.items = items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Four view types cover the type codes 0 to 3 in PictureViewItem, so the grid recycles each
     * kind of row only into its own kind.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewItem gitem = items.get(position);
        AppLog.debug("PictureViewAdapter", "pos = " + position + ", vt = " + gitem.type);
        // Each branch reuses convertView when one is given; recycled views match the row's type
        // because getItemViewType returns the item's type.
        switch (gitem.type) {
            case PictureViewItem.NORMAL: {
                convertView = buildGridItem(position, convertView);
                break;
            }
            case PictureViewItem.PLACEHOLDER: {
                if (convertView == null) {
                    convertView = new View(context);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
                }
                break;
            }
            case PictureViewItem.TITLE: {
                TextView text;
                if (convertView == null) {
                    text = new TextView(context);
                    convertView = text;
                    text.setLayoutParams(new AbsListView.LayoutParams(itemWidth, titleHeight));
                } else {
                    text = (TextView) convertView;
                }
                // The title text is looked up on every bind, because a recycled title view may
                // have shown another date.
                text.setText(dateTitleAt(position));
                text.setTextAppearance(context, R.style.picuturegroup_title);
                text.setGravity(Gravity.CENTER_VERTICAL);
                break;
            }
            case PictureViewItem.FOOTER: {
                if (convertView == null) {
                    convertView = new View(context);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, titleHeight));
                }
                break;
            }
            // Unknown types return convertView unchanged, which may be null.
            default: {
                AppLog.debug("PictureViewAdapter", "unknown type");
                break;
            }
        }

        return convertView;
    }

    /**
     * Inflates a square picture cell on first use and caches its four image views in a
     * PictureViewHolder tag; recycled cells read the holder back.
     */
    private View buildGridItem(int grpPos, View itemview) {
        PictureViewHolder h;
        if (itemview == null) {
            h = new PictureViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemview = inflater.inflate(R.layout.fileexplorer_type_grid_item, null);
            itemview.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

            h.thumbView = (ImageView) itemview.findViewById(R.id.fileexplorer_grid_item_icon);
            h.operateView = (ImageView) itemview
                    .findViewById(R.id.fileexplorer_grid_item_operatinobtn);
            h.shadowView = (ImageView) itemview.findViewById(R.id.fileexplorer_grid_item_shadow);
            h.clickShadowView = (ImageView) itemview
                    .findViewById(R.id.fileexplorer_grid_item_shadow_click);
            itemview.setTag(h);
        } else {
            h = (PictureViewHolder) itemview.getTag();
        }

        bindItem(grpPos, h);

        return itemview;
    }

    /**
     * Mode 1 hides the selection check and shadow and clears the check; other modes show both and
     * mirror xf.selected.
     */
    private void bindHolder(XLFile xf, PictureViewHolder h) {
        if (mode == 1) {
            h.operateView.setVisibility(View.GONE);
            h.shadowView.setVisibility(View.GONE);
            h.operateView.setSelected(false);
        } else {
            h.operateView.setVisibility(View.VISIBLE);
            h.shadowView.setVisibility(View.VISIBLE);

            h.operateView.setSelected(xf.selected);
        }

        // Clears any press overlay that showShadow left on a recycled cell.
        h.clickShadowView.setVisibility(View.GONE);

        loadThumbnail(h.thumbView, xf);
    }

    private void bindItem(int grpPos, PictureViewHolder h) {
        PictureViewItem gitem = items.get(grpPos);

        bindHolder(gitem.file, h);
    }

    private void loadThumbnail(ImageView view, XLFile xf) {
        // The thumbnail view's tag holds the file last requested, so rebinding the same file does
        // not reload it. Files with location 1 load through WEB_ROOT; all others load as local
        // file URIs.
        if (!xf.equals(view.getTag())) {
            if (xf.location == 1) {
                imageLoader.displayImage(
                        com.cyvolio.udisk.UDiskManager.WEB_ROOT + xf.path,
                        view, displayOptions,
                        null);
            } else {
                imageLoader.displayImage("file://" + xf.path,
                        view, displayOptions,
                        null);
            }
            view.setTag(xf);
        }
    }

    // Date title of the first picture at or after pos
    private String dateTitleAt(int pos) {
        XLFile samp = null;
        for (int idx = pos; idx < items.size(); ++idx) {
            PictureViewItem gi = items.get(idx);
            if (gi.file != null) {
                samp = gi.file;
                break;
            }
        }
        // Returns an empty title when no row at or after pos has a file.
        if (samp == null) {
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(samp.modifiedTime);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so month 2 (March) with day 5 gives "3月5日".
        return (month + 1) + "月" + day + "日";
    }

    @Override
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
