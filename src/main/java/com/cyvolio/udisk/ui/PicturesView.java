/*
 * Grid of picture folders for one storage location, with pull to refresh, browsing and
 * multi-select. refresh either clears the grid while a scan for this location is running or starts
 * a PictureScanner load. The loaded folders come back through the handler as
 * MSG_LOAD_ITEM_COMPLETE and become the items the adapter draws. A FileChangeListener registered
 * with FileScanManager calls refresh when a matching scan stops, and onDestroyPager must remove
 * it. Selection lives in each ItemData, and every change is pushed to selectedChangedListener as
 * directory XLFiles.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.loader.PictureScanner;
import com.cyvolio.downloadprovider.filemanager.model.FileScanManager;
import com.cyvolio.downloadprovider.filemanager.model.PictureFolder;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DensityUtil;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.udisk.R;

import java.util.ArrayList;
import java.util.List;

public class PicturesView extends LinearLayout implements StorageListener, EditableFilePager {
	
	LayoutInflater inflater;
	/**
	 * Image options shared by all instances, built once in the static initializer.
	 */
	static DisplayImageOptions displayOptions;
	/**
	 * Location 0 is checked against local scanning, locations 1 and 2 against U-disk scanning, and
	 * location 1 also loads thumbnails through WEB_ROOT.
	 */
	int location;
	/**
	 * Mode 1 browses folders on tap; any other mode taps to toggle selection.
	 */
	int viewMode = 1;
	List<ItemData> items;
	Context context;
	/**
	 * Receives scanner results and reload messages on the UI thread and passes them to
	 * handleMessage.
	 */
	Handler handler = new StorageObserver(this);
	private PicturesAdapter adapter;
	private GridView gridView;
	private PullToRefreshGridView pullRefreshGrid;	
	private PictureScanner scanner;
	int itemWidth;
	int itemHeight;
	
	/**
	 * Message id taken from IdGenerator, used by refresh requests from RefreshListener and
	 * RefreshThread.
	 */
	static final int reloadMessage = IdGenerator.nextId();
	ImageLoader imageLoader = ImageLoader.getInstance();
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	FileListCallback selectedChangedListener;
	private FileChangeListener fileChangeListener;
	FileLongClickListener longClickListener;
	
	static {
		initDisplayOptions();
	}
	
	public PicturesView(Context context) {
		super(context);
		this.context = context;
		initViews();		
	}
	
	private void setLoadingVisible(boolean visible) {
		AppLog.debug("PicturesView", "showLoadingView() " + visible);
		if (visible) {
			pullRefreshGrid.setRefreshing();
		} else {
			pullRefreshGrid.onRefreshComplete();
		}
	}
	
	private static void initDisplayOptions() {		
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.picture_view_empty_image).showImageForEmptyUri(R.color.picture_view_empty_image)
			.showImageOnFail(R.color.picture_view_empty_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	private void initViews() {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pictures_view, this);
		pullRefreshGrid = (PullToRefreshGridView) view.findViewById(R.id.grid);
		initRefresh();
		gridView = (GridView)pullRefreshGrid.getRefreshableView();
		scanner = new PictureScanner();
		adapter = new PicturesAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		pullRefreshGrid.setEmptyView(findViewById(R.id.emptyRl));
		
		fileChangeListener = new FileChangeListener(this);
		// Registered here for the view's whole life; onDestroyPager removes it.
		FileScanManager.getInstance().addListener(fileChangeListener);		
	}
	
	private void initRefresh() {
		pullRefreshGrid.setOnRefreshListener(new RefreshListener(this));
	}
	
	final boolean isScanning2() {
		return isScanningLocal() || isScanningOther();
	}

	private boolean isScanningLocal() {
		// Each location checks only its own scanner, so a U-disk scan does not block a reload of
		// location 0.
		return location == 0 && FileScanManager.getInstance().isLocalScanning();
	}

	private boolean isScanningOther() {
		return (location == 2 || location == 1) && FileScanManager.getInstance().isUDiskScanning();
	}
	

	@Override
	public void refresh() {	
		boolean isScanning = isScanning2();
		AppLog.debug("PicturesView", "reloadItems() scanning = " + isScanning);
		// While a scan is running the grid is emptied and no load starts; FileChangeListener calls
		// refresh again when the scan stops.
		if (isScanning) {
			
			if (items != null) {
				items.clear();
			}
			adapter.notifyDataSetChanged();
		} else {
			scanner.setLocation(location);
			scanner.load(handler);
		}
		
		// The spinner shows in both branches, and only handleMessage hides it, once a load
		// finishes with no scan running.
		setLoadingVisible(true);
	}

	@Override
	public void setSelectedName(String name) {
	
	}

	@Override
	public void setMode(int mode) {
		// Redraws only when the mode really changes, but always updates the pull mode below.
		if(mode != viewMode){
			viewMode = mode;
			adapter.notifyDataSetChanged();
		}
		
		// pull to refresh is off in mode 0
		if (mode == 0) {
			pullRefreshGrid.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		} else {
			pullRefreshGrid.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		
		if(msg.what == FileLoader.MSG_LOAD_ITEM_COMPLETE){
			// Each load builds a new list with every selection cleared, so earlier selections are
			// lost on reload.
			items = new ArrayList<ItemData>();
			
			for(PictureFolder file : (List<PictureFolder>) msg.obj){
				
				ItemData item = new ItemData();
				item.file = file;
				item.selected = false;
				items.add(item);
			}
			
			boolean scanning = isScanning2();
			AppLog.debug("PicturesView", "MSG_LOAD_ITEM_COMPLETE isScanning() ret = " + scanning);
			// If a scan began during the load, the spinner stays and the adapter is not told,
			// although items already holds the new list.
			if (!scanning) {
				setLoadingVisible(false);
				adapter.notifyDataSetChanged();
			}
			
			return;
		}	
		
		if (msg.what == reloadMessage) {
			
			refresh();
			return;
		}
	}

	@Override
	public void selectAll() {
		// Does nothing before the first load; otherwise selectedChangedListener must already be
		// set.
		if(items != null){
			for(ItemData item : items){		
				item.selected = true;
			}
			selectedChangedListener.onFilesLoaded(getSelectedFiles());
			adapter.notifyDataSetChanged();
		}
	}
	
	public void computeItemSize(int width) {
		// Two columns with 66 dp of margins in all. For example, a width of 1080 with dip2px
		// giving 198 yields an item width of 441 and a height of 539.
		itemWidth = (width - DensityUtil.dip2px(getContext(), 66.0F)) / 2;
		itemHeight = itemWidth + 98;
	}
	
	@Override
	public void clearSelection() {
		if(items != null){
			for(ItemData item : items){	
				
				item.selected = false;
			}
			selectedChangedListener.onFilesLoaded(getSelectedFiles());
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyPager() {
		// Safe to call twice, because the listener is nulled after removal.
		if (fileChangeListener != null) {
			FileScanManager.getInstance().removeListener(fileChangeListener);
			fileChangeListener = null;
		}	
	}

	@Override
	public List<XLFile> getSelectedFiles() {
		// Returns null before the first load and an empty list when nothing is selected.
		if(items == null)
			return null;
		
		List<XLFile> selectedItems = new ArrayList<XLFile>();
		for(ItemData item : items){	
			if(item.selected){
				XLFile xlFile = new XLFile();
				xlFile.category = FileCategory.E_XLDIR_CATEGORY;
				// Each selected folder is reported as a directory, the parent of its first
				// picture, tagged with this view's location.
				xlFile.path = item.file.get(0).getParentPath();
				xlFile.location = location;
				selectedItems.add(xlFile);
			}
		}
		
		return selectedItems;
	}
	
	public void setFileList(List<XLFile> selectedFiles) {
	
	}

	@Override
	public void setFileLongClickListener(FileLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public void setLocation(int newLocation) {
		// Changing the location always starts a reload for the new location.
		location = newLocation;
		refresh();
		
	}

	public void setOnSelectedChangedListener(FileListCallback selectedChangedListener) {
		this.selectedChangedListener = selectedChangedListener;
	}
}
