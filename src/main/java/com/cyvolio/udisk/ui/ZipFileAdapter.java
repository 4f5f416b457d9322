/*
 * Lists the entries of a ZipExplorer's files list, building each row from file_item with a
 * ViewHolder2 kept in the row's tag. An entry with category E_XLFILE_UPPER becomes the "up" row,
 * showing only its name and an up icon. Other entries get a thumbnail or type icon, a name, a date
 * and a size line. Thumbnails the loader cannot return at once arrive later through
 * ImageLoadCallback. Storage-root directories show free and total space instead of a date.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

class ZipFileAdapter extends BaseAdapter {
    private ThumbnailLoader imageLoader = new ThumbnailLoader();
    final ZipExplorer explorer;
    private Context context;

    private LayoutInflater inflater;
    private int thumbWidth;
    private int thumbHeight;

    public ZipFileAdapter(ZipExplorer explorer) {
        this.explorer = explorer;
        // The explorer doubles as the Context, so ZipExplorer must be a Context subtype.
        this.context = explorer;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The requested thumbnail size of 50 by 48 dp is converted to px once and reused for every
        // row.
        thumbWidth = DensityUtil.dip2px(context, 50);
        thumbHeight = DensityUtil.dip2px(context, 48);
    }

    public int getCount() {
        // files is read without a null check, so it must exist whenever the list asks for a count.
        return explorer.files.size();
    }

    public Object getItem(int position) {
        return explorer.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;

        // 初始化convertView，并为其中组件绑定数据
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_item, null);
            viewHolder = new ViewHolder2(explorer);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_file_date);
            viewHolder.checkBox = (TextView) convertView.findViewById(R.id.cb_file);
            convertView.setTag(viewHolder);
        } else {
            // 获取list_items中保存的holder属性
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        if (position % 2 == 0) {
            convertView.setBackgroundColor(0xfff1f8ff);
        } else {
            convertView.setBackgroundColor(0xffe9f1fa);
        }
        // The up-row label is not cached in the holder and is looked up again on every bind.
        TextView tvUpper = (TextView) convertView.findViewById(R.id.tv_upper_name);
        // 获取一个bean的具体数据
        XLFile entity = (XLFile) getItem(position);
        // A reused view may have shown either kind of entry. Each branch therefore sets the
        // visibility of every view it uses. The up row hides the name, date, checkbox and size.
        if (entity.category == FileCategory.E_XLFILE_UPPER) {
            tvUpper.setVisibility(View.VISIBLE);
            viewHolder.nameView.setVisibility(View.GONE);
            viewHolder.dateView.setVisibility(View.GONE);
            tvUpper.setText(entity.getName());

            viewHolder.icon.setImageResource(R.drawable.file_manage_up);
            viewHolder.nameView.setText(entity.getName());
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.dateView.setVisibility(View.GONE);
            viewHolder.sizeView.setVisibility(View.GONE);
        } else {
            // Restores the views the up branch hid. The checkbox ends up hidden by the line after
            // these.
            tvUpper.setVisibility(View.GONE);
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.dateView.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setVisibility(View.VISIBLE);

            viewHolder.checkBox.setVisibility(View.GONE);
            // The loader may return a bitmap at once. If not, the type icon is shown and
            // ImageLoadCallback sets the thumbnail later.
            Bitmap bitmap = imageLoader.loadThumbnail(context, entity, new ImageLoadCallback(this),
                    viewHolder.icon, thumbWidth, thumbHeight);
            if (bitmap != null) {
                viewHolder.icon.setImageBitmap(bitmap);
            } else {
                int iconID = FileIconHelper.getIconId(entity);
                viewHolder.icon.setImageResource(iconID);
            }

            String name = null;
            name = entity.getName();
            viewHolder.nameView.setText(name);
            viewHolder.dateView.setText(entity.getDateString("yyyy-MM-dd"));
            // Plain files show their formatted size and keep the date.
            if ( !entity.isDirectory()) {
                viewHolder.sizeView.setVisibility(View.VISIBLE);
                String size = FileSizeFormatter.formatSize(entity.size, null, 2);
                viewHolder.sizeView.setText(size);
            } else {
                // Directory entries must be XLDir instances for this cast.
                XLDir dir = (XLDir) entity;
                String path = dir.getPath();
                if (dir.isStorageRoot) {
                    viewHolder.sizeView.setVisibility(View.VISIBLE);
                    long totalSize = StoragePaths.getTotalSize(path);
                    long usedSize = StoragePaths.getUsedSize(path);
                    // Free space is total minus used. For example, a 64 GB total with 40 GB used
                    // formats 24 GB, shown after an "available" label and followed by the total.
                    String avail = FileSizeFormatter.formatSize(totalSize - usedSize, null, 2);
                    String total = FileSizeFormatter.formatSize(totalSize, null, 2);
                    String sizeText = "可用:" + avail + "  总大小:" + total;
                    viewHolder.sizeView.setText(sizeText);
                    viewHolder.dateView.setVisibility(View.GONE);
                } else {
                    // Ordinary directories hide the size and show only the date.
                    viewHolder.sizeView.setVisibility(View.GONE);
                    viewHolder.dateView.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

}
