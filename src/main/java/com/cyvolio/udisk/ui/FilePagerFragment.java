/*
 * Fragment that hosts one file pager inside a tab of MainTabsPager. onAttach records the activity
 * and the screen width. onCreateView reads mode, type, location and an optional preselected name
 * from the arguments, builds a PicturesView for the picture category or a FileExplorerView for any
 * other, wires its listeners, and adds it to the inflated container. A long click opens a bottom
 * popup menu, and closing that menu refreshes the pager.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.loader.CategoryLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskManager;

public class FilePagerFragment extends Fragment implements OperationProvider {

    private static final String TAG = "FilePager";
    /**
     * Category number from PAGER_TYPE, or -1 if absent; it is kept for onResume and for logging.
     */
    private int pagerType;
    private PagerListenerHolder selectionListener;
    FilePager pager;
    MainTabsPager mainActivity;
    /**
     * Display width in pixels, measured in onAttach and used to size pager items, so it must be
     * set before onCreateView.
     */
    private int screenWidth = 0;

    @Override
    public FilePager getOperationPanel() {
        return pager;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must be a MainTabsPager, or this cast throws ClassCastException.
        mainActivity = (MainTabsPager)activity;
        super.onAttach(activity);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing arguments default to mode 0, type -1 and location 0; getArguments() must not be
        // null, or this line throws.
        int pagerMode = arguments.getInt("PAGER_MODE", 0);
        int pagerType = arguments.getInt("PAGER_TYPE", -1);
        int pagerLocation = arguments.getInt("PAGER_LOCATION", 0);
        Object sel = arguments.get("PAGER_SEL_NAME");
        String selName = null;
        if (sel instanceof String) {
            selName = (String)sel;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.file_pager_container, container,
                false);
        selectionListener = new PagerListenerHolder();
        FileCategory category = com.cyvolio.downloadprovider.filemanager.FileCategoryUtil.getCategory(pagerType);
        if (category == FileCategory.E_PICTURE_CATEGORY) {
            PicturesView view = new PicturesView(mainActivity);
            // -1 is MATCH_PARENT, for both width and height.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.computeItemSize(screenWidth);
            view.setOnSelectedChangedListener(selectionListener.bindPager(mainActivity, 1));
            pager = view;
        } else {
            FileExplorerView view2 = new FileExplorerView(mainActivity);
            view2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view2.setCategory(pagerMode, category,
                    new CategoryLoader(category), screenWidth);
            view2.setOnSelectedChangedListener(selectionListener.bindPager(mainActivity));
            pager = view2;
        }
        // The long-click delegate anchors its popup to the fragment's container, not to root.
        pager.setFileLongClickListener(new FileLongClickDelegate(this, container));
        pager.setLocation(pagerLocation);
        // Only an editable pager can take a preselected name; null or empty names are ignored.
        if (selName != null && !selName.isEmpty() && (pager instanceof EditableFilePager)) {
            ((EditableFilePager)pager)
                    .setSelectedName(selName);
        }
        // onResume() later compares this stored value with the video category ordinal.
        this.pagerType = pagerType;
        Log.d(TAG, (new StringBuilder("onCreateView() ")).append(this.pagerType).append(", location = ")
                .append(pagerLocation).toString());
        root.addView((View)pager);
        return root;
    }

    void showItemMenu(View view, Context context, XLFile file) {
        View layout = View.inflate(context,
                R.layout.dialog_item_long_click, null);
        PopupWindow menuWindow = new PopupWindow(context);
        menuWindow.setWidth(-1);
        menuWindow.setHeight(-1);
        // The background drawable lets outside touches dismiss the popup on older platform
        // versions.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setContentView(layout);
        // Gravity 80 is Gravity.BOTTOM; with width and height of -1 the popup covers the whole
        // window.
        menuWindow.showAtLocation(view, 80, 0, 0);
        // 隐藏'打开'按钮及其分隔线
        if (file.isDirectory()) {
            layout.findViewById(R.id.btn_open).setVisibility(View.GONE);
            layout.findViewById(R.id.btn_open_split).setVisibility(View.GONE);
        }
        // Any dismissal, whether by a button or by an outside touch, refreshes the pager through
        // PagerDismissListener.
        menuWindow.setOnDismissListener(new PagerDismissListener(this));
        menuWindow.update();
        Animation in_anim = AnimationUtils.loadAnimation(context, R.anim.vod_notify_show);
        View menu_bkg = layout.findViewById(R.id.menu_bkg);
        menu_bkg.startAnimation(in_anim);
        Animation bottom_anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        View bottom_view = layout.findViewById(R.id.menu);
        bottom_view.startAnimation(bottom_anim);
        FileItemMenuClickListener popupWindowListener = new FileItemMenuClickListener(this, menuWindow, file);
        (layout.findViewById(R.id.btn_open)).setOnClickListener(popupWindowListener);
        (layout.findViewById(R.id.btn_edit)).setOnClickListener(popupWindowListener);
        (layout.findViewById(R.id.btn_cancel)).setOnClickListener(popupWindowListener);
        (layout.findViewById(R.id.btn_delete)).setOnClickListener(popupWindowListener);
        // The root layout also takes the listener, so a tap off the buttons falls to the default
        // branch and dismisses the menu.
        layout.setOnClickListener(popupWindowListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A video tab refreshes on every resume while video loading is in progress.
        if (this.pagerType == FileCategory.E_VIDEO_CATEGORY.ordinal()
                && UDiskManager.getInstance().isVodLoading()) {
            pager.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // An editable pager gets its teardown call before the fragment's views are destroyed.
        if (this.pager instanceof EditableFilePager) {
            ((EditableFilePager)this.pager).onDestroyPager();
        }
        super.onDestroyView();
        Log.d(TAG, "onDestroyView() " + pagerType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() " + pagerType);
    }
}
