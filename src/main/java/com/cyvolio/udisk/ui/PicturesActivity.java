/*
 * Shows the pictures of one folder as a grid and lets the user select them to copy, move or
 * delete. onCreate reads the folder path and location from the intent and builds a
 * FolderCategoryLoader for pictures, which the FileExplorerView uses to fill the grid. It then
 * sets up the action bar and the bottom operation bar. The location also becomes storageType,
 * which picks the button labels and which space query runs. mode 1 is browsing and 0 is selecting;
 * setMode switches the grid, bottom bar, space text and player button together, and back in
 * selecting returns to browsing.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.loader.FolderCategoryLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.udisk.FileSizeFormatter;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UdiskUtils;
import com.cyvolio.udisk.control.SwitchView;

import java.io.File;
import java.util.List;

public class PicturesActivity extends Activity {
	FilePager picturesView;
	private FileActionView actionBar;
	FileOperationBar bottomBar;

	private PlayerModeBtn playerModeBtn;
	/**
	 * Starts at 1; setMode(0) shows the bottom bar and the space info, and a back press while at 0
	 * returns to 1.
	 */
	int mode = 1;
	
	/**
	 * Copied from the intent location in initBottomBar. 0 selects the disk-space query, the disk
	 * prefix and the to-disk labels; any other value uses local space and the to-phone labels.
	 */
	private int storageType;

	/**
	 * The popup fills the screen and gets a background drawable, which PopupWindow needs before
	 * outside touches and back can dismiss it.
	 */
	final void showLongClickMenu(View view, Context context, final XLFile file) {
		View contentView = View.inflate(context, R.layout.dialog_item_long_click, null);
	    final PopupWindow popup = new PopupWindow(this);
	    popup.setWidth(LayoutParams.FILL_PARENT);
	    popup.setHeight(LayoutParams.FILL_PARENT);
	    popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
	    popup.setContentView(contentView);
	    popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	    popup.setOnDismissListener(new PopupDismissListener(this));
	    popup.update();
	    contentView.findViewById(R.id.menu_bkg).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.vod_notify_show) );
	    
	    Animation mAnimation =AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
	    contentView.findViewById(R.id.menu).startAnimation(mAnimation);
	    
		// Set some click listeners on the popup's menu item buttons
	    View.OnClickListener clickListener = new PopupMenuClickListener(this, popup, file);
	    contentView.findViewById(R.id.btn_open).setOnClickListener(clickListener);
	    contentView.findViewById(R.id.btn_edit).setOnClickListener(clickListener);
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		contentView.findViewById(R.id.btn_delete).setOnClickListener(clickListener);
		// The full-screen content view also gets the listener, so a tap outside the menu reaches
		// PopupMenuClickListener too.
		contentView.setOnClickListener(clickListener);
	}

	/**
	 * A null value shows the failure text; otherwise the text reads prefix, free, slash, total,
	 * each in short size form.
	 */
	void updateSpaceInfo(StorageInfo space) {
		TextView textview = (TextView) findViewById(R.id.total_and_used);
		if (space == null) {
			textview.setText("获取空间信息失败");
		} else {
			String prefix = "手机剩余：";
			if (storageType == 0) {
				prefix = "U盘剩余：";
			}
			textview.setText(new StringBuilder(String.valueOf(prefix)).append(UdiskUtils.formatSizeShort(space.freeSize))
					.append("/")
					.append(UdiskUtils.formatSizeShort(space.totalSize)).toString());
		}
	}

	private void initActionBar(String path) {
		actionBar = (FileActionView)findViewById(R.id.action_bar);
		File file = new File(path);
		String title = file.getName();
		actionBar.setTitle(title);
		actionBar.setListener(new TabSelectListener(this));
		actionBar.setOnIconClickListener(new BackPressListener(this));
		// 初始化音乐播放动画
		playerModeBtn = (PlayerModeBtn) actionBar.findViewById(R.id.action_music_player);
	    // State 1 shows only the playing animation, and only while music is playing.
	    playerModeBtn.setVisibleState(1);
	    playerModeBtn.setOnClickListener(new CloseClickListener(this));
	    SwitchView switchView = (SwitchView) findViewById(R.id.location_switch);
	    switchView.setVisibility(View.GONE);
	}

	private void initBottomBar(int type) {
		storageType = type;
		SelectionProvider selectionProvider = new SelectionProvider(this);
		bottomBar = (FileOperationBar) findViewById(R.id.bottom_action_bar);
		// Bound here and unbound in onDestroy.
		bottomBar.bindToService(selectionProvider, true);
		if (type == 0) {
			bottomBar.setButtonLabels(R.string.copy_to_udisk, R.string.move_to_udisk, R.string.delete);
		} else {
			bottomBar.setButtonLabels(R.string.copy_to_phone, R.string.move_to_phone, R.string.delete);
		}
	}

	/**
	 * Enters select mode on the action bar only while mode is nonzero.
	 */
	public void refreshEditMode() {
		if (mode != 0) {
			actionBar.enterSelectMode();
		}
	}

	/**
	 * Does nothing when the mode is unchanged. Entering 0 refreshes the space text and hides the
	 * player button (state 2); leaving 0 resets the action bar and restores state 1.
	 */
	public void setMode(int newMode) {
		if (newMode != mode) {
			mode = newMode;
			picturesView.setMode(mode);
			int visible = (mode == 0) ? View.VISIBLE
					: View.GONE;
			bottomBar.setVisibility(visible);
			if (mode != 0) {
				actionBar.reset();
				playerModeBtn.setVisibleState(1);
			} else {
				updateSpace();
				playerModeBtn.setVisibleState(2);
			}
		}
	}

	/**
	 * Directories are skipped. For example, [2 MB file, folder, 3 MB file] gives 5
	 * MB.
	 */
	public void updateSelectedTotal(List<XLFile> datas) {
		long size = 0;
		for (XLFile data : datas) {
			if (data.isDirectory()) {
				continue;
			}
			size += data.size;
		}
		TextView selTotal = (TextView) findViewById(R.id.selected_total);
		selTotal.setText(String.format("已选择%s文件", FileSizeFormatter.formatSize(size, null, 2)));
	}

	/**
	 * Local space is read at once. Disk space arrives later through PictureActionListener, and a
	 * false return shows the failure text right away.
	 */
	public void updateSpace() {
		if (storageType != 0) {
			StorageInfo space = UDiskConfig.getInstance().getLocalSpace();
			updateSpaceInfo(space);
		} else {
			boolean success = UDiskConfig.getInstance().queryCurrentUsage(new PictureActionListener(this));
			if (!success) {
				updateSpaceInfo(null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In select mode, back only leaves select mode instead of closing the screen.
		if (mode == 0) {
			setMode(1);
		} else {
			if (bottomBar.isConnected()) {
				// Result code 100 is set only while the bottom bar reports a connection.
				setResult(100);
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		String path = intent
				.getStringExtra("PicturesActivity.FoloderPath");
		// Defaults to 0 when missing and is used by the loader, the grid and initBottomBar.
		int location = intent.getIntExtra("PicturesActivity.Location", 0);
		AppLog.info("PicturesActivity", "path = " + path + ", location = " + location);
		FileLoader loader = new FolderCategoryLoader(path, FileCategory.E_PICTURE_CATEGORY);
		loader.setLocation(location);
		FileExplorerView imageGrid = (FileExplorerView) findViewById(R.id.image_explorer);
		// dm exists only to supply the screen width passed here.
		imageGrid.setCategory(2, FileCategory.E_PICTURE_CATEGORY, loader, dm.widthPixels);
		imageGrid.setLocation(location);
		picturesView = imageGrid;
		imageGrid.setOnSelectedChangedListener(new PicturesLoadListener(this));
		initActionBar(path);
  picturesView.setFileLongClickListener(new PictureFileLongPressListener(this));
		initBottomBar(location);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the bindToService call made in initBottomBar.
		bottomBar.unbindFromService();
	}
}
