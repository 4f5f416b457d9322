/*
 * Supplies rows for a FileExplorerView in three layouts chosen by uiMode: list (0), square grid
 * (1) and grouped pictures (2). getCount and getItem read gridItems in mode 2 and fileList in
 * every other mode. getView inflates or reuses a row, then bindItem fills it from an XLFile.
 * Thumbnails come from a ThumbnailLoader unless the explorer is flinging. Zip entry counts and
 * video play progress arrive later through ZipCountThread and PlayRecordCallback, which compare
 * against a tag set here before writing into a possibly reused row.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.FileIconHelper;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.FileSizeFormatter;
import com.cyvolio.downloadprovider.image.ThumbnailLoader;
import com.cyvolio.downloadprovider.image.DensityUtil;
import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.ZipCacheManager;

import java.io.File;

class FileExplorerAdapter extends BaseAdapter {
    final FileExplorerView explorer;
    /**
     * One loader serves the whole adapter and is passed to every thumbnail request.
     */
    private ThumbnailLoader cache = new ThumbnailLoader();
    /**
     * Stays 0 until the first grid row is bound. After that it is reused, so later changes to
     * pictureSize do not resize grid cells.
     */
    private int columnWidth;

    FileExplorerAdapter(FileExplorerView view) {
        this.explorer = view;
    }

    // Draw the bitmap with rounded corners
    private Bitmap roundBitmap(Bitmap bitmap, int cornerRadius, int width, int height) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // The rounded rectangle is painted first as a mask. SRC_IN then keeps bitmap pixels only
        // where that mask is opaque. A null source rect scales the whole bitmap into width by
        // height.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);
        return output;
    }

    // Load thumbnails for a single file
    private void loadThumbnail(ImageView icon, XLFile file) {
        // The icon's tag equals the file only after a thumbnail was shown for it, so a rebind of
        // the same file does no work. Fallback icons set no tag, so they are retried on every
        // bind.
        if (icon == null || file.equals(icon.getTag())) {
            return;
        }
        Bitmap bitmap = null;
        // While ScrollListener reports a fling, no thumbnail is requested, and rows scrolled past
        // quickly keep the type icon.
        if ( !explorer.pendingFlag) {
            bitmap = cache.loadThumbnail(explorer.context, file, new ListThumbnailCallback(this), icon,
                    explorer.iconWidth, explorer.iconHeight);
        }
        if (bitmap != null) {
            // The corner radius of 3 is in px, while the size is converted from dp. For example,
            // an iconWidth of 40 at density 2 gives an 80 px wide bitmap.
            icon.setImageBitmap(roundBitmap(bitmap, 3, dpToPx(
                    explorer.getContext(), explorer.iconWidth), dpToPx(explorer.getContext(),
                    explorer.iconHeight)));
            icon.setTag(file);
        } else {
            int iconID = FileIconHelper.getIconId(file);
            // Pictures in the grid use the default photo icon
            icon.setImageResource(explorer.uiMode == 1
                    && file.getCategory() == FileCategory.E_PICTURE_CATEGORY
                    ? R.drawable.filemanager_photo_default : iconID);
        }
    }

    /**
     * Detail holders get the name, icon, size, a second line that depends on the category, the
     * selection button and, for video holders, play progress. Thumbnail holders get only the icon
     * and the selection state.
     */
    void bindItem(ItemHolder holder, XLFile file) {
        String name = null;
        String date = null;
        // Application entries leave name and date null, so the name view is given null text.
        if (file.getCategory() != FileCategory.E_APPLICATION_CATEGORY) {
            name = file.getName();
            date = file.getDateString("yyyy-MM-dd");
        }
        String size = FileSizeFormatter.formatSize(file.size, null, 2);
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder detailHolder = (DetailViewHolder) holder;
            if (file.getCategory() == FileCategory.E_VIDEO_CATEGORY) {
                // A width of 0 means the view has not been laid out yet. Truncation is then left
                // to TextLayoutListener, and the untruncated name set below shows until that
                // listener runs.
                if (detailHolder.name.getWidth() == 0) {
                    detailHolder.name.getViewTreeObserver().addOnGlobalLayoutListener(
                            new TextLayoutListener(this, name, detailHolder));
                } else {
                    name = FileExplorerView.ellipsizeText(name, detailHolder.name.getTextSize(),
                            detailHolder.name.getMeasuredWidth());
                }
            }
            detailHolder.name.setText(name);
            loadThumbnail(detailHolder.icon, file);
            if (detailHolder.size != null) {
                detailHolder.size.setText(size);
            }
            if (detailHolder.date != null) {
                if (file.getCategory() == FileCategory.E_BOOK_CATEGORY) {
                    detailHolder.date.setText(date);
                } else if (file.getCategory() == FileCategory.E_ZIP_CATEGORY) {
                    // The zip line stays hidden until a count arrives. A new ZipCacheManager is
                    // built on each bind. Tagging the date view with the cache file lets
                    // ZipCountUpdater drop a count if the row was rebound meanwhile. When no cache
                    // file exists, the line simply stays hidden.
                    detailHolder.date.setVisibility(View.GONE);
                    ZipCacheManager manager = new ZipCacheManager(explorer.getContext());
                    File f = manager.getCacheFile(file);
                    if (f.exists()) {
                        detailHolder.date.setTag(f);
                        new ZipCountThread(this, f, detailHolder).start();
                    }
                } else {
                    detailHolder.date.setVisibility(View.GONE);
                }
            }
            // The selection button appears only in modeIndex 0. Otherwise it is hidden and
            // deselected, so a reused view keeps no old selection.
            if (explorer.modeIndex == 0) {
                detailHolder.operationButton.setVisibility(View.VISIBLE);
                detailHolder.operationButton.setSelected(file.selected);
            } else {
                detailHolder.operationButton.setVisibility(View.GONE);
                detailHolder.operationButton.setSelected(false);
            }
            if (holder instanceof ExtendedDetailViewHolder) {
                String path = file.getUrl();
                ExtendedDetailViewHolder extendedHolder = (ExtendedDetailViewHolder) holder;
                // extra starts hidden and is tagged with this file. PlayRecordCallback shows it
                // only if the id it receives equals this tag, so a late result for an earlier file
                // is ignored.
                extendedHolder.extra.setVisibility(View.GONE);
                extendedHolder.extra.setTag(file);
                UDiskManager.getInstance().getPlayRecord(path, file,
                        new PlayRecordCallback(this, extendedHolder));
            }
        } else if (holder instanceof ThumbnailViewHolder) {
            // Grid thumbnails bind the icon and the selection state
            ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder) holder;
            loadThumbnail(thumbHolder.icon, file);
            if (thumbHolder.operationButton != null) {
                thumbHolder.operationButton.setSelected(file.selected);
            }
        }
    }

    /**
     * True only when the locations match, getBufferProgress() returns 2 or 3, and the file's URL
     * is the playing one.
     */
    private boolean isCurrentlyPlaying(XLFile file) {
        MusicPlayerManager manager = MusicPlayerManager.getInstance();
        if (file.location == manager.getCurrentLocation()) {
            int state = manager.getBufferProgress();
            if ((state == 2 || state == 3)
                    && file.getUrl().equals(manager.getCurrentFilePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * dp to px
     * 
     * @param context
     * @param dpValue dp value
     * @return px value
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getCount() {
        int count = 0;
        // Mode 2 counts picture groups; every other mode counts files. A null list gives 0.
        if (explorer.uiMode == 2) {
            if (explorer.gridItems != null) {
                count = explorer.gridItems.size();
            }
        } else {
            if (explorer.fileList != null) {
                count = explorer.fileList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null instead of throwing.
        Object itemBean = null;
        if (explorer.uiMode == 2) {
            if (explorer.gridItems != null) {
                itemBean = explorer.gridItems.get(position);
            }
        } else {
            if (explorer.fileList != null) {
                itemBean = explorer.fileList.get(position);
            }
        }
        return itemBean;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (explorer.uiMode == 0) {
            XLFile file = (XLFile) explorer.fileList.get(position);
            boolean reuse = true;
            // Only the music category in modeIndex 1 checks for the playing row. That row is
            // replaced by explorer.musicView, one shared view that is refreshed and returned
            // whatever convertView holds.
            if (explorer.category == FileCategory.E_MUSIC_CATEGORY
                    && explorer.modeIndex == 1) {
                if (isCurrentlyPlaying((XLFile) explorer.fileList.get(position))) {
                    reuse = false;
                }
            }
            View itemView;
            // When reuse is true, itemView ends null on both paths: it is set to null when
            // convertView exists and copies a null convertView otherwise. So every non-playing row
            // inflates a new view and builds a new holder.
            if (convertView != null && reuse) {
                // List items are always inflated anew
                itemView = null;
            } else {
                if ( !reuse) {
                    explorer.musicView.refreshDisplay();
                    return explorer.musicView;
                }
                itemView = convertView;
            }
            if (itemView == null) {
                ItemHolder holder;
                // Video rows use the video layout and an ExtendedDetailViewHolder that also holds
                // the play-progress text. Every other category uses the plain list layout.
                if (explorer.category == FileCategory.E_VIDEO_CATEGORY) {
                    itemView = explorer.inflater.inflate(R.layout.fileexplorer_video_list_item,
                            null);
                    ExtendedDetailViewHolder topHolder = new ExtendedDetailViewHolder(explorer);
                    holder = topHolder;
                    topHolder.extra = (TextView) itemView
                            .findViewById(R.id.fileexplorer_list_item_play_progress);
                } else {
                    itemView = explorer.inflater.inflate(R.layout.fileexplorer_type_list_item,
                            null);
                    holder = new DetailViewHolder(explorer);
                }
                DetailViewHolder detailHolder = (DetailViewHolder) holder;
                detailHolder.icon = (ImageView) itemView
                        .findViewById(R.id.fileexplorer_list_item_icon);
                detailHolder.name = (TextView) itemView
                        .findViewById(R.id.fileexplorer_list_item_name);
                detailHolder.size = (TextView) itemView
                        .findViewById(R.id.fileexplorer_list_item_size);
                detailHolder.date = (TextView) itemView
                        .findViewById(R.id.fileexplorer_list_item_date);
                detailHolder.operationButton = itemView.findViewById(R.id.fileexplorer_list_item_operatinobtn);
                detailHolder.actionView = itemView.findViewById(R.id.fileexplorer_list_play_icon);
                itemView.setTag(holder);
                // Rows span the list width and take their fixed height from explorer.itemHeight.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, explorer.itemHeight);
                itemView.setLayoutParams(params);
            }

            // Even and odd positions alternate between two light background colors.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(0xfff1f8ff);
            } else {
                itemView.setBackgroundColor(0xffe9f1fa);
            }

            ItemHolder holder = (ItemHolder) itemView.getTag();
            bindItem(holder, file);
            convertView = itemView;
        } else if (explorer.uiMode == 1) {
            // Grid cells reuse convertView and read their ThumbnailViewHolder from its tag.
            ThumbnailViewHolder holder;
            if (convertView == null) {
                convertView = explorer.inflater.inflate(R.layout.fileexplorer_type_grid_item, null);
                holder = new ThumbnailViewHolder(explorer);
                holder.icon = (ImageView) convertView.findViewById(R.id.fileexplorer_grid_item_icon);
                holder.operationButton = convertView.findViewById(R.id.fileexplorer_grid_item_operatinobtn);
                convertView.setTag(holder);
            } else {
                holder = (ThumbnailViewHolder) convertView.getTag();
            }
            if (columnWidth == 0) {
                int width = explorer.pictureSize;
                // For example, a pictureSize of 1080 with 8 dp = 24 px at density 3 gives (1080 −
                // 24) / 3 = 352. The same value sets both sides, so cells are square.
                columnWidth = (width - DensityUtil.dip2px(explorer.getContext(), 8)) / 3;
            }
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, columnWidth);
            convertView.setLayoutParams(params);
            bindItem(holder, (XLFile) explorer.fileList.get(position));
        } else if (explorer.uiMode == 2) {
            // The group view is reused and configured with pictureSize, modeIndex and the fling
            // flag. No item data is passed to it here.
            PictureGroupView groupView;
            if (convertView == null) {
                groupView = new PictureGroupView(explorer.context);
                convertView = groupView;
            } else {
                groupView = (PictureGroupView) convertView;
            }
            groupView.setItemWidth(explorer.pictureSize);
            groupView.setMode(explorer.modeIndex);
            groupView.setFling(explorer.pendingFlag);
        }
        // For any uiMode other than 0, 1 or 2, convertView is returned exactly as passed in.
        return convertView;
    }
}
