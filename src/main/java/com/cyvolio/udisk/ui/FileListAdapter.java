package com.cyvolio.udisk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.FileIconHelper;
import com.cyvolio.downloadprovider.filemanager.model.XLDir;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.FileSizeFormatter;
import com.cyvolio.downloadprovider.image.ThumbnailLoader;
import com.cyvolio.downloadprovider.image.DensityUtil;
import com.cyvolio.downloadprovider.image.StoragePaths;
import com.cyvolio.udisk.R;

/**
 * List adapter that draws FileManagerDirView's dataList. Rows are inflated once and reused through
 * a ListItemHolder tag. Each row gets an alternating background, then is drawn either as an
 * upper-level entry with only the up icon, or as a file row with a thumbnail or type icon, name,
 * date, size or storage space, and a selection marker in some edit modes. Row height is forced to
 * the view's itemSizePx.
 */
public class FileListAdapter extends BaseAdapter {

    final FileManagerDirView dirView;

    private LayoutInflater inflater;
    /**
     * One loader per adapter; its callback posts finished bitmaps back through the directory view.
     */
    private ThumbnailLoader thumbnailLoader = new ThumbnailLoader();

    private int thumbWidth;
    private int thumbHeight;

    public FileListAdapter(final FileManagerDirView dirView) {
        super();
        this.dirView = dirView;
        this.inflater = (LayoutInflater) dirView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Thumbnail size requested from the loader: 50 by 48 dp converted to pixels for this
        // screen.
        this.thumbWidth = DensityUtil.dip2px(dirView.getContext(), 50);
        this.thumbHeight = DensityUtil.dip2px(dirView.getContext(), 48);
    }

    @Override
    public int getCount() {
        // A null data list counts as empty, so the list can be attached before the first load
        // finishes.
        if (dirView.dataList == null) {
            return 0;
        }
        return dirView.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dirView.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fileexplorer_type_list_item, null);
            holder = new ListItemHolder(dirView);
            holder.icon = (ImageView) convertView.findViewById(R.id.fileexplorer_list_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.fileexplorer_list_item_name);
            holder.size = (TextView) convertView.findViewById(R.id.fileexplorer_list_item_size);
            holder.date = (TextView) convertView.findViewById(R.id.fileexplorer_list_item_date);
            holder.operation = (ImageView) convertView.findViewById(R.id.fileexplorer_list_item_operatinobtn);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // Even and odd rows get two different fixed colours, giving a striped list.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(0xfff1f8ff);
        } else {
            convertView.setBackgroundColor(0xffe9f1fa);
        }

        XLFile xlFile = (XLFile) getItem(position);
        // The upper entry hides every text view and the button; its name is still set but not
        // shown.
        if (xlFile.category == FileCategory.E_XLFILE_UPPER) {
            holder.name.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.file_manage_up);
            holder.name.setText(xlFile.getName());
            holder.operation.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.operation.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.size.setVisibility(View.VISIBLE);

            // Returns a bitmap at once when one is ready; otherwise the type icon shows now and
            // ThumbnailLoadCallback may swap in the image later, tagged with this ImageView.
            Bitmap bm = thumbnailLoader.loadThumbnail(dirView.getContext(), xlFile, new ThumbnailLoadCallback(this), holder.icon, thumbWidth, thumbHeight);

            if (bm != null) {
                holder.icon.setImageBitmap(bm);
            } else {
                int resId = FileIconHelper.getIconId(xlFile);
                holder.icon.setImageResource(resId);
            }

            String name = xlFile.getName();
            holder.name.setText(name);
            String dateStr = xlFile.getDateString("yyyy-MM-dd");
            holder.date.setText(dateStr);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            // Files show their formatted size and push the date 20 dp to the right of it.
            if (!xlFile.isDirectory()) {
                holder.size.setVisibility(View.VISIBLE);
                String fileSizeStr = FileSizeFormatter.formatSize(xlFile.size, null, 2);
                holder.size.setText(fileSizeStr);
                params.leftMargin = DensityUtil.dip2px(dirView.context, 20);
            } else {
                XLDir xlDir = (XLDir) xlFile;
                String path = xlDir.getPath();
                // Storage roots replace the date with available and total space read from the
                // path; other folders show only the date.
                if(xlDir.isStorageRoot){
                    holder.size.setVisibility(View.VISIBLE);
                    long total = 0;
                    total = StoragePaths.getTotalSize(path);
                    String showStr = "可用:"
                            + FileSizeFormatter.formatSize(StoragePaths.getAvailableSize(path), null,
                                    2)
                            + "  总大小:"
                            + FileSizeFormatter.formatSize(total, null,
                                    2);
                    holder.size.setText(showStr);
                    holder.date.setVisibility(View.GONE);
                }else{
                    holder.size.setVisibility(View.GONE);
                    holder.date.setVisibility(View.VISIBLE);
                }
                // Directories need no left margin, since they never show both size and date.
                params.leftMargin = 0;
            }
            holder.date.setLayoutParams(params);


            // The marker shows in edit mode 3 for every row, or in edit mode 2 for files only;
            // e.g. mode 2 on a folder hides it.
            if (dirView.editMode != 3
                    && (dirView.editMode != 2 || xlFile.isDirectory())) {
                holder.operation.setVisibility(View.GONE);
            } else {
                holder.operation.setVisibility(View.VISIBLE);
                boolean selected = xlFile.selected;
                holder.operation.setSelected(selected);
            }
        }
        // New layout params on every call fix the row height, recycled views included.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, dirView.itemSizePx));
        return convertView;
    }
}
