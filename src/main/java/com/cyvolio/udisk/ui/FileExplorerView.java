/*
 * Shows the files of one category either as a pull-to-refresh list or as a grid, both backed by
 * the same adapter, with only one visible at a time according to uiMode. setCategory must run
 * first, since it supplies the FileLoader that refresh uses and builds the adapter. setLocation
 * picks the storage location. It either starts a load or, while a scan of that location is
 * running, clears the lists and shows the refresh spinner. Selection lives in each XLFile's
 * selected flag and is read from fileList, or from gridItems in grid mode.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.model.FileScanManager;
import com.cyvolio.downloadprovider.filemanager.model.ScannerListener;
import com.cyvolio.downloadprovider.filemanager.model.FileSelectionHelper;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DensityUtil;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.vod.PlayHistoryManager;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskStat;

import java.util.ArrayList;
import java.util.List;

public class FileExplorerView extends FrameLayout implements EditableFilePager {

	public final static int pictureListPadding = IdGenerator.nextId();
	static final int gridPadding = IdGenerator.nextId();
	static final String TAG = FileExplorerView.class.getSimpleName();

	/**
	 * One Paint shared by every ellipsizeText call, and each call sets the text size before
	 * measuring.
	 */
	private static Paint measurePaint = new Paint();

	FileCategory category;
	private FileCategory pendingCategory;
	Context context;

	MusicPlayerControl musicView;
	/** Ids 1 and up; 0 until the music category registers its callback. */
	private long musicCallbackId;
	private PlayHistoryListener playHistoryListener;

	/**
	 * LIST shows the pull-to-refresh list, while BOXED_LIST and GRID both show the grid view. Only
	 * GRID switches selection over to gridItems.
	 */
	int uiMode = UI_MODE_LIST;
	final static int UI_MODE_LIST = 0;
	final static int UI_MODE_BOXED_LIST = 1;
	final static int UI_MODE_GRID = 2;

	private ListView listView;
	BaseAdapter adapter;

	/**
	 * -2 is the layout value for wrap content, and computeItemHeight replaces it with a pixel
	 * height for some categories.
	 */
	int itemHeight = -2;
	int iconWidth;
	int iconHeight;

	private ExplorerMarker editChangedListener;

	GridView gridView;
	View emptyView;

	int pictureSize = 480;

	/**
	 * Starts at -1 so the first setLocation call always counts as a change. 0 is checked against
	 * local scanning, and 1 and 2 against udisk scanning.
	 */
	int location = -1;

	private FileLoader fileLoader;

	SelectionListener loadItemListener;

	FileLongClickListener fileLongClickListener;
	int modeIndex;
	LayoutInflater inflater;

	com.cyvolio.downloadprovider.image.StorageObserver callbackHelper;

	private ViewGroup loadingView = null;

	PullToRefreshListView pullRefreshList;
	private FileExplorerMessageHandler callback;
	FileListCallback selectedChangedListener;
	List<PictureViewItem> gridItems;

	String pendingSelectName;

	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	List<XLFile> fileList = new ArrayList<XLFile>();

	boolean pendingFlag = false;
	/**
	 * Set by refresh and setLocation. Once it is true, setSelectedName only stores the name and
	 * setFileList triggers a reload.
	 */
	boolean started = false;

	boolean needsRefresh = false;

	private ScannerListener dataObserver = 
		new ScanListener(this);

	public FileExplorerView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FileExplorerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public FileExplorerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Video, music, book and zip rows are 60 dp high, converted to pixels (about 120 px at density
	 * 2). Other categories return -2 so their rows wrap their content.
	 */
	private int computeItemHeight(FileCategory category) {
		int height = -1;
		switch (category) {
		case E_VIDEO_CATEGORY:
		case E_MUSIC_CATEGORY:
		case E_BOOK_CATEGORY:
		case E_ZIP_CATEGORY:
			height = 60;
			break;
		default:
			break;
		}
		return height > 0 ? DensityUtil.dip2px(context, height) : -2;
	}

	/**
	 * Opens the file first, then records a statistics event only for videos and books.
	 */
	void openFile(XLFile file) {
		UDiskManager.openFile(file);
		switch (file.category) {
		case E_VIDEO_CATEGORY:
			UDiskStat.traceEvent2("play_video");
			break;
		case E_BOOK_CATEGORY:
			UDiskStat.traceEvent2("open_doc");
			break;
		}
	}

	void setRefreshing(boolean refreshing) {
		if (refreshing) {
			pullRefreshList.setRefreshing();
		} else {
			pullRefreshList.onRefreshComplete();
		}
	}

	/**
	 * Shortens text wider than maxWidth into a head, "..." and the last five characters.
	 * Single-character widths from the start are summed until they exceed the width left after the
	 * suffix, and the text is cut before that character. For example, maxWidth 100 with a suffix
	 * 30 wide leaves 70, and if the sum passes 70 at index 12 the result is characters 0 to 11
	 * plus the suffix. Text that fits is returned unchanged.
	 */
	static final String ellipsizeText(String text, float textSize,
			float maxWidth) {
		measurePaint.setTextSize(textSize);
		float width = measurePaint.measureText(text);
		if (width > maxWidth) {
			String suffix = "...";
			// Needs at least five characters in text, or substring fails.
			suffix += text.substring(text.length() - 5);
			float suffixWidth = measurePaint.measureText(suffix);
			float remWidth = maxWidth - suffixWidth;

			char[] chars = text.toCharArray();

			maxWidth = 0;
			for (int i = 0; i < chars.length; i++) {
				final int charCount = 1;
				maxWidth += measurePaint.measureText(chars, i, charCount);
				if (maxWidth > remWidth) {
					text = text.substring(0, i);
					text += suffix;
					break;
				}
			}
		}

		return text;
	}

	private void initListeners() {
		pullRefreshList.setOnRefreshListener(new RefreshListener2(this));
		pullRefreshList.setOnLastItemVisibleListener(new ListEndListener(this));
		pullRefreshList.setOnScrollListener(scrollListener);
	}

	private void initView() {
		modeIndex = 1;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.filemanager_typer_explorer_view, null);
		pullRefreshList = (PullToRefreshListView) contentView
				.findViewById(R.id.list);
		initListeners();

		listView = pullRefreshList.getRefreshableView();

		gridView = (GridView) contentView.findViewById(R.id.grid);
		emptyView = contentView.findViewById(R.id.emptyRl);
		loadingView = (ViewGroup) contentView.findViewById(R.id.loading);
		listView.setOnItemClickListener(new FileExplorerItemClickListener(this));
		gridView.setOnItemClickListener(new FileExplorerItemClickListener(this));
		listView.setOnItemLongClickListener(new FileExplorerItemLongClickListener(this));
		gridView.setOnItemLongClickListener(new FileExplorerItemLongClickListener(this));
		listView.setEmptyView(emptyView);
		gridView.setEmptyView(emptyView);
		callback = new FileExplorerMessageHandler(this);
		// Load results reach this view through callbackHelper, which wraps the message handler and
		// is what refresh passes to fileLoader.load.
		callbackHelper = new com.cyvolio.downloadprovider.image.StorageObserver(
				callback);
		FileScanManager.getInstance().addListener(dataObserver);

		addView(contentView);

		gridView.setOnScrollListener(scrollListener);
	}

	/**
	 * True while the scanner for the current location is still running; in that case setLocation
	 * waits for the scan instead of loading.
	 */
	final boolean isSelectionAllowed() {
		return isLocalEditable() || isRemoteEditable();
	}

	private boolean isLocalEditable() {
		return location == 0
				&& FileScanManager.getInstance().isLocalScanning();
	}

	private boolean isRemoteEditable() {
		return (location == 2 || location == 1)
				&& FileScanManager.getInstance().isUDiskScanning();
	}

	/**
	 * An unknown value is stored but leaves both views' visibility unchanged.
	 */
	final void setUIMode(int uiMode) {
		this.uiMode = uiMode;

		if (uiMode == UI_MODE_LIST) {
			pullRefreshList.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else if (uiMode == UI_MODE_BOXED_LIST || uiMode == UI_MODE_GRID) {
			pullRefreshList.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs setCategory to have set fileLoader. Marks the view as started and loads for the
	 * current location, with results delivered through callbackHelper.
	 */
	@Override
	public void refresh() {
		started = true;

		fileLoader.setLocation(location);
		fileLoader.load(callbackHelper);
	}

	/**
	 * Only a changed value does anything. In list mode, 0 disables pull-to-refresh and any other
	 * value pulls from the start. The picture adapter gets the same value before the redraw.
	 */
	@Override
	public void setMode(int modeIndex) {
		if (modeIndex != this.modeIndex) {
			if (modeIndex == 1) {
				this.modeIndex = 1;
			}
			else if (modeIndex == 0) {
				this.modeIndex = 0;
			}
			if (uiMode == UI_MODE_LIST) {
				if (modeIndex == 0) {
					pullRefreshList.setMode(Mode.DISABLED);
				} else {
					pullRefreshList.setMode(Mode.PULL_FROM_START);
				}
			}
			if (category == FileCategory.E_PICTURE_CATEGORY) {
				((PictureViewAdapter) gridView.getAdapter()).setMode(modeIndex);
			}
			refreshAdapter();
		}
	}

	/**
	 * Pictures get a PictureViewAdapter with item width pictureSize, mode 1, a fresh gridItems
	 * list and no list dividers. Other categories get a FileExplorerAdapter with a 1 dp dotted
	 * divider. The one adapter goes on both list and grid. Music starts the player manager and
	 * keeps the callback id for removal, video registers a play-history listener, and index is
	 * applied as the UI mode last.
	 */
	public void setCategory(int index, FileCategory category,
			FileLoader loader, int pictureSize) {
		fileLoader = loader;
		this.pendingCategory = category;
		this.pictureSize = pictureSize;
		itemHeight = computeItemHeight(category);
		this.category = category;
		iconWidth = DensityUtil.dip2px(context, 40.0F);
		iconHeight = DensityUtil.dip2px(context, 40.0F);
		if (category == FileCategory.E_PICTURE_CATEGORY) {
			listView.setDivider(null);
			listView.setDividerHeight(0);
			PictureViewAdapter adapter = new PictureViewAdapter(
					getContext());
			adapter.setItemWidth(pictureSize);
			adapter.setMode(1);
			this.adapter = adapter;
			gridItems = new ArrayList<PictureViewItem>();
		} else {
			Drawable listDivider = context.getResources().getDrawable(
					R.drawable.div_dot_line_hor);
			listView.setDivider(listDivider);
			listView.setDividerHeight(DensityUtil.dip2px(context, 1.0F));
			this.adapter = new FileExplorerAdapter(this);
		}
		listView.setAdapter(adapter);
		if (category == FileCategory.E_PICTURE_CATEGORY) {
			listView.setDivider(null);
		}

		gridView.setAdapter(adapter);
		if(category == FileCategory.E_MUSIC_CATEGORY) {
			musicView = new MusicPlayerControl(context);
			musicView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, itemHeight));
			
			MusicPlayerManager.getInstance().start();
			musicCallbackId = MusicPlayerManager.getInstance().addCallback(new FileChangeListener2(this));
		}
		
		if(category == FileCategory.E_VIDEO_CATEGORY) {
			playHistoryListener = new PlayHistoryListener(this);
			PlayHistoryManager.getInstance().addListener(playHistoryListener);
		}
		Log.d(TAG, "mItemHeight: " + itemHeight + ", mIconWidth: " + iconWidth
				+ ", mIconHeight: " + iconHeight);
		setUIMode(index);
	}

	/**
	 * A null name is ignored. While started, the name is only kept in pendingSelectName. Otherwise
	 * the list scrolls to the first file with that exact name, and the pending name is cleared
	 * whether or not one matched.
	 */
	@Override
	public void setSelectedName(String name) {
		if (name != null) {
			if (started) {
				pendingSelectName = name;
			} else {
				for (int i = 0; i < fileList.size(); i++) {
					XLFile file = fileList.get(i);
					if (name.equals(file.getName())) {
						listView.setSelection(i);
						break;
					}
				}
				pendingSelectName = null;
			}
		}
	}

	/**
	 * Grid mode marks the files in gridItems, skipping items without a file, and other modes mark
	 * fileList. The listener then receives the whole new selection and the adapter redraws.
	 */
	@Override
	public void selectAll() {
		if (uiMode != UI_MODE_GRID) {
			FileSelectionHelper.selectAll(fileList);
		} else {
			for (PictureViewItem item : gridItems) {
				if (item.file != null) {
					item.file.selected = true;
				}
			}
		}
		if (selectedChangedListener != null) {
			selectedChangedListener.onFilesLoaded(getSelectedFiles());
		}
		refreshAdapter();
	}

	/**
	 * Mirrors selectAll but clears the flags, so the listener receives an empty list.
	 */
	@Override
	public void clearSelection() {
		if (uiMode != UI_MODE_GRID) {
			FileSelectionHelper.deselectAll(fileList);
		} else {
			for (PictureViewItem item : gridItems) {
				if (item.file != null) {
					item.file.selected = false;
				}
			}
		}
		if (selectedChangedListener != null) {
			selectedChangedListener.onFilesLoaded(getSelectedFiles());
		}
		refreshAdapter();
	}

	/**
	 * Redraws the adapter and reapplies uiMode so the matching view is the visible one.
	 */
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
		setUIMode(uiMode);
	}

	/**
	 * Undoes the registrations made in initView and setCategory. The music id and history listener
	 * are passed as they are, even when this category never set them.
	 */
	@Override
	public void onDestroyPager() {
		FileScanManager.getInstance().removeListener(dataObserver);
		MusicPlayerManager.getInstance().removeCallback(musicCallbackId);
		PlayHistoryManager.getInstance().removeListener(playHistoryListener);
	}

	@Override
	public List<XLFile> getSelectedFiles() {
		List<XLFile> selectedFiles = new ArrayList<XLFile>();
		if (uiMode != UI_MODE_GRID) {
			for (int i = 0; i < fileList.size(); i++) {
				XLFile file = fileList.get(i);
				if (file.selected) {
					selectedFiles.add(file);
				}
			}
		} else {
			for (PictureViewItem item : gridItems) {
				if (item.file != null) {
					if (item.file.selected) {
						selectedFiles.add(item.file);
					}
				}
			}
		}
		return selectedFiles;
	}

	/**
	 * The music control listens to the player only while this view is attached, and
	 * onDetachedFromWindow undoes it.
	 */
	@Override
	protected void onAttachedToWindow() {
		Log.d(TAG, "onAttachedToWindow()");
		if (musicView != null && category == FileCategory.E_MUSIC_CATEGORY) {
			musicView.registerPlayerListener();
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d(TAG, "onDetachedFromWindow()");
		if (musicView != null && category == FileCategory.E_MUSIC_CATEGORY) {
			musicView.unregisterPlayerListener();
		}
		super.onDetachedFromWindow();
	}

	public void setEditChangedListener(ExplorerMarker listener) {
		this.editChangedListener = listener;
	}

	/**
	 * The given list is not read. Once started, the view reloads through the loader, and before
	 * that the call does nothing.
	 */
	public void setFileList(List<XLFile> fileList) {
		if (started) {
			fileLoader.reload();
		}
	}

	@Override
	public void setFileLongClickListener(FileLongClickListener listener) {
		this.fileLongClickListener = listener;
	}

	public void setLoadItemCompleteListener(SelectionListener listener) {
		this.loadItemListener = listener;
	}

	/**
	 * Repeating the current location does nothing. For example, moving from -1 to 0 while the
	 * local scan runs clears both lists, marks the view started and shows the spinner. With no
	 * scan running, it calls refresh to load at once.
	 */
	@Override
	public void setLocation(int aLocation) {
		AppLog.debug(TAG, "location = " + aLocation);
		if (aLocation != location) {
			location = aLocation;

			needsRefresh = false;
			if (isSelectionAllowed()) {
				if (fileList != null) {
					fileList.clear();
				}
				if (gridItems != null) {
					gridItems.clear();
				}
				refreshAdapter();
				started = true;
				setRefreshing(true);
			} else {
				refresh();
			}
		}
	}

	public void setOnSelectedChangedListener(FileListCallback listener) {
		this.selectedChangedListener = listener;
	}

}
