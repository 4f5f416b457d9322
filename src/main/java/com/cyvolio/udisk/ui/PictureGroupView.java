/*
 * Shows one date-titled group of pictures: a date label above a grid driven by
 * GroupPictureAdapter. The adapter and click listeners read this view's list, mode, cell size and
 * image-loading setup directly. setItemWidth should run before any cells are built, because cells
 * take itemSize when they are inflated. setPictures then copies the list, sets the date label and
 * refreshes the grid.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.DensityUtil;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.udisk.R;

import java.util.ArrayList;
import java.util.Calendar;

public class PictureGroupView extends LinearLayout {

    private static final String TAG = PictureGroupView.class.getSimpleName();
    
    /**
     * Message code drawn from IdGenerator once per class load; PictureGroupMessageListener
     * compares msg.what against it.
     */
    public static final int MSG_NOTIFY_CHANGED = IdGenerator.nextId();

    private StorageObserver imageNotifier;

    int mode;

    private AdapterView.OnItemLongClickListener longClickListener;
    
    private boolean flinging;
    
    Context context;
    java.util.List<XLFile> pictures;

    GroupPictureAdapter adapter;

    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    public PictureGroupView(Context context) {
        super(context);
        pictures = new ArrayList<XLFile>();
        // Mode 1 is browsing: taps open pictures and selection marks are hidden.
        mode = 1;
        // Must be assigned before init, which passes imageLoader to the scroll listener.
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        longClickListener = new PictureLongClickListener(this);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewGroup group = (ViewGroup) inflater.inflate(
                R.layout.picture_group, this);
        gridView = (GridView) this.findViewById(R.id.group_view);
        dateView = (TextView) this.findViewById(R.id.group_date);

        adapter = new GroupPictureAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PictureItemClickListener(this));
        gridView.setOnItemLongClickListener(longClickListener);

        imageNotifier = new StorageObserver(new PictureGroupMessageListener(this));

        // Pauses image loading while the grid scrolls or flings.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true));
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.filemanager_photo_default)
                .showImageForEmptyUri(R.drawable.filemanager_photo_default)
                .showImageOnFail(R.drawable.filemanager_photo_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private GridView gridView;
    private TextView dateView;
    int itemSize;

    /**
     * Three columns share the width left after 24dp of spacing. For example, sw = 1080 with dip2px
     * returning 72 gives (1080 - 72) / 3 = 336 pixels per cell.
     */
    public void setItemWidth(int sw) {
        itemSize = (sw - DensityUtil.dip2px(this.getContext(),
                24.0F)) / 3;
    }

    public void setDate(String date) {
        dateView.setText(date);
    }

    public void setFling(boolean flinging) {
        this.flinging = flinging;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Copies the elements into the group's own list, so later changes to the caller's list are not
     * seen. The list must be non-empty, because updateDate reads its first element.
     */
    public void setPictures(java.util.List<XLFile> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);

        updateDate();
    }

    private void updateDate() {
        Log.d(TAG, "notifyDataSetChanged()");
        // The first picture's modified time labels the whole group.
        XLFile p = pictures.get(0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(p.modifiedTime);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, hence the + 1; the label reads the month, then the day.
        this.setDate((month + 1) + "月" + day + "日");

        adapter.notifyDataSetChanged();
    }

}
