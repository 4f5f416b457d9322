/*
 * A fragment that lists a storage directory through a FileManagerDirView under a path selector,
 * and offers a bottom pop-up menu for a long-pressed file. onAttach keeps the host as a
 * MainTabsPager, and it runs before onCreateView, so the selection listener built there can be
 * bound to it. onCreateView inflates the layout, wires the back-key, selector and list listeners,
 * and passes the pager location from the arguments to the list. getOperationPanel, canHandleBack
 * and setNavigateVisible use views made there, so they work only after onCreateView.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.R;

public class FileExplorerFragment extends Fragment implements OperationProvider {
	MainTabsPager pagerActivity;
	FolderSelector folderSelector;
	FileManagerDirView dirView;
	ViewGroup rootView;
	private String rootPath;
	private PagerListenerHolder selectionHelper;
	OnCheckedListener callback = null;
	String[] storagePaths;

	/**
	 * Must run after rootView is inflated, because the list and its empty view are looked up in
	 * it.
	 */
	private void initDirView() {
		dirView = (FileManagerDirView) rootView
				.findViewById(R.id.lv_file_list);
		dirView.setParentFragment(this);
		dirView.setSDCardName("我的SD卡");
		dirView.setOnDirViewStateChangeListener(new PathChangeListener(this));
		View emptyView = rootView.findViewById(R.id.emptyRl);
		dirView.setEmptyView(emptyView);
		dirView.initView();
		dirView.setFileLongClickListener(new FileSelectCallback(this));
	}

	/**
	 * Shows a full-screen pop-up at the bottom of parent. The empty BitmapDrawable background,
	 * together with focusable and outside-touchable, lets a touch outside or the back key close
	 * it. For a directory the two open views are hidden.
	 */
	void showFileMenu(View parent, Context context, final XLFile f) {
		View menuView = View.inflate(context, R.layout.dialog_item_long_click,
				null);
		PopupWindow window = new PopupWindow(context);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		BitmapDrawable dw = new BitmapDrawable();
		window.setBackgroundDrawable(dw);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(menuView);
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		if (f.isDirectory()) {
			menuView.findViewById(R.id.btn_open).setVisibility(View.GONE);
			menuView.findViewById(R.id.btn_open_split).setVisibility(View.GONE);
		}
		window.setOnDismissListener(new PopupDismissListener2(this));
		window.update();
		menuView.findViewById(R.id.menu_bkg).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.vod_notify_show));
		menuView.findViewById(R.id.menu).startAnimation(
				AnimationUtils.loadAnimation(context,
						R.anim.slide_in_from_bottom));
		// One listener serves the four buttons and the menu's root view; it is given the window
		// and the file so it can act on whichever view was tapped.
		PopupClickListener actionListener = new PopupClickListener(this, window, f);
		menuView.findViewById(R.id.btn_open).setOnClickListener(
				actionListener);
		menuView.findViewById(R.id.btn_edit).setOnClickListener(
				actionListener);
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(
				actionListener);
		menuView.findViewById(R.id.btn_delete).setOnClickListener(
				actionListener);
		menuView.setOnClickListener(actionListener);
	}

	@Override
	public FilePager getOperationPanel() {
		return dirView;
	}

	/**
	 * False only when the list is at the multi-card root and has no history: at that root with
	 * canGoBack false the result is false, and in any other state it is true.
	 */
	public boolean canHandleBack() {
		return !dirView.isMultiSdcardRoot() || dirView.canGoBack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments bundle is read without a null check, so it must be set before the fragment
		// is shown; PAGER_LOCATION defaults to 0.
		Bundle args = getArguments();
		rootPath = args.getString("rootPath");
		int location = args.getInt("PAGER_LOCATION", 0);
		rootPath = "/sdcard";
		rootView = (ViewGroup) inflater.inflate(R.layout.file_explorer,
				container, false);
		rootView.setOnKeyListener(new BackKeyListener(this));
		// The listener hears keys only while the root holds the focus.
		rootView.requestFocus();
		folderSelector = (FolderSelector) rootView.findViewById(R.id.et_navigate);
		folderSelector.setOnClickListener(new FilePagerSelectionListener(this));
		initDirView();
		dirView.setLocation(location);
		selectionHelper = new PagerListenerHolder();
		// pagerActivity is already set here because onAttach runs before onCreateView.
		dirView.setOnSelectedChangedListener(selectionHelper.bindPager(pagerActivity));
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// A host that is not a MainTabsPager makes this cast throw ClassCastException.
		pagerActivity = (MainTabsPager) activity;
		super.onAttach(activity);
	}

	public void setCallback(OnCheckedListener cb) {
		this.callback = cb;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void setNavigateVisible(boolean visible) {
		View root = rootView.findViewById(R.id.rl_navigate);
		if (visible) {
			root.setVisibility(View.VISIBLE);
		} else {
			root.setVisibility(View.GONE);
		}
	}
}
