/*
 * Feeds one date group's pictures into a grid. It reads the list, mode, cell size, loader and
 * display options straight from the owning PictureGroupView. getView inflates a cell or recycles
 * one, keeping its views in a GridItemHolder stored as the cell's tag. bindHolder then sets the
 * selection overlay for the current mode and requests the thumbnail.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvolio.downloadprovider.image.ThumbnailLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;

class GroupPictureAdapter extends BaseAdapter {

    private ThumbnailLoader iconCache = new ThumbnailLoader();

    final PictureGroupView group;

    GroupPictureAdapter(PictureGroupView pictureGroupView) {
        group = pictureGroupView;
    }

    /**
     * Mode 1 hides the selection check and shadow and clears the check; any other mode shows both
     * and mirrors the file's selected flag. PictureItemClickListener also calls this right after a
     * tap toggles selection, to refresh one cell without redrawing the whole grid.
     */
    void bindHolder(int grpPos, GridItemHolder h) {
        if (group.mode == 1) {
            h.operateView.setVisibility(View.GONE);
            h.shadowView.setVisibility(View.GONE);
            h.operateView.setSelected(false);
        } else {
            h.operateView.setVisibility(View.VISIBLE);
            h.shadowView.setVisibility(View.VISIBLE);

            XLFile xf = group.pictures.get(grpPos);
            h.operateView.setSelected(xf.selected);
        }

        loadThumbnail(h.thumbView, group.pictures.get(grpPos));
    }

    private void loadThumbnail(ImageView view, XLFile xf) {
        // The thumbnail view's tag records the file last requested for it, so rebinding the same
        // file skips a new load.
        if (!xf.equals(view.getTag())) {
            // Files with location 1 are fetched through UDiskManager.WEB_ROOT; all others are read
            // from their local path as a file URI.
            String imageUri = xf.location == 1 ? (com.cyvolio.udisk.UDiskManager.WEB_ROOT + xf.path)
                    : ("file://" + xf.path);
            group.imageLoader.displayImage(imageUri, view, group.displayOptions, null);

            view.setTag(xf);
        }
    }

    @Override
    public int getCount() {
        return group.pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return group.pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (convertView == null) {
            holder = new GridItemHolder();
            LayoutInflater inflater = (LayoutInflater) group.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.fileexplorer_type_grid_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(group.itemSize,
                    group.itemSize));

            holder.thumbView = (ImageView) convertView
                    .findViewById(R.id.fileexplorer_grid_item_icon);
            holder.operateView = (ImageView) convertView
                    .findViewById(R.id.fileexplorer_grid_item_operatinobtn);
            holder.shadowView = (ImageView) convertView
                    .findViewById(R.id.fileexplorer_grid_item_shadow);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        bindHolder(position, holder);

        return convertView;
    }
}
