/*
 * A RelativeLayout that wraps a pull-to-refresh list for browsing storage folders and keeps a
 * stack of visited paths for each storage location. setLocation picks the stack (internalRecords
 * for location 0, sdcardRecords otherwise), seeds it with a start path when it is empty, and calls
 * fillDataToList2, which cancels any running DirLoadThread and starts a new one for the top path.
 * Item clicks are routed by editMode: they toggle selection, push a folder record, pop back up, or
 * open a file by its category. notifyChanged redraws the adapter and reports the mode, the top
 * path and dataList to the state listener. Call initView before clicks or refreshes, because it
 * creates the adapter and mediaObserver.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.FileCategoryUtil;
import com.cyvolio.downloadprovider.filemanager.loader.CategoryLoader;
import com.cyvolio.downloadprovider.filemanager.model.FileSelectionHelper;
import com.cyvolio.downloadprovider.filemanager.model.XLDir;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DensityUtil;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.downloadprovider.image.StoragePaths;
import com.cyvolio.udisk.ZipCacheManager;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.UDiskStat;
import com.cyvolio.udisk.UDiskConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class FileManagerDirView extends RelativeLayout implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        FilePager {
    static final int sdcardMarkerA = IdGenerator.nextId();
    private static final int sdcardMarkerB = IdGenerator.nextId();
    Context context;

    private FileListAdapter fileAdapter;

    List<XLFile> dataList;

    Fragment parentFragment; // 父容器的fragment

    private ListView listView;

    private PullToRefreshListView pullRefreshView;

    private FileListCallback selectedChangedListener;

    /**
     * Starts at 1, and onItemLongClick only acts in mode 1. setMode maps state 0 to 3 and state 1
     * to 1; onItemClick treats 3, 2 and every other value differently.
     */
    int editMode = 1;

    private final String logTag = getClass().getSimpleName();

    /**
     * Points to either internalRecords or sdcardRecords, chosen in setLocation. It stays null
     * until setLocation runs, so the record methods need that call first.
     */
    PathStack browserRecordStack;

    int itemSizePx;

    /**
     * setLocation never clears this stack, so the internal browsing position survives switches
     * between locations.
     */
    private PathStack internalRecords = new PathStack(); // 内置空间的访问记录。不受外部影响

    /**
     * Shared by every non-zero location, which is why setLocation clears it when switching between
     * 1 and 2.
     */
    private PathStack sdcardRecords = new PathStack();

    XLFile selectedFile = null; // 要播放的

    DirLoadCallback loadListener = null;

    private DirLoadListener dirViewStateListener;

    private String primaryRootPath;

    private String secondaryRootPath;

    /**
     * 是否只显示目录
     */
    boolean justShowDir = false;

    /**
     * 0 selects the internal record stack. openFile passes location == 1 as a flag to
     * ZipCacheManager.
     */
    int location = 0;

    Comparator<XLFile> fileComparator = new XLFileComparator(this);

    private DirMessageHandler browserCallback = new DirMessageHandler(this);

    private String currentPath;

    StorageObserver mediaObserver;

    private FileLongClickListener fileLongClickListener;

    private String sdCardName;

    /**
     * Holds the latest load thread so fillDataToList2 can cancel it before starting a replacement.
     */
    private DirLoadThread loadTask;

    public FileManagerDirView(Context context) {
        super(context);
        this.context = context;
        // The root paths are read before the list is built. The adapter and click listeners are
        // attached later, in initView.
        initRootPaths();
        initListView();
    }

    public FileManagerDirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initRootPaths();
        initListView();
    }

    public FileManagerDirView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initRootPaths();
        initListView();
    }

    /**
     * Sorts the given list in place with fileComparator; listDirectory does not sort its result.
     */
    void sortFiles(List<XLFile> files) {
        Collections.sort(files, fileComparator);
    }

    /**
     * true shows the refresh header and false ends it.
     */
    void updateRefreshState(boolean isRefreshShowing) {
        if (isRefreshShowing) {
            pullRefreshView.setRefreshing();
        } else {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * 获取path目录的第一级内容
     */
    List<XLFile> listDirectory(String path) {
        // Always returns a new list: empty for a null path, or when listFiles returns null because
        // the path is not a readable folder.
        List<XLFile> files = new ArrayList<XLFile>();
        if (path == null) {
            return files;
        }
        // The multi-sdcard marker path lists one XLDir per storage path that DirPathFilter
        // accepts. These entries are flagged isStorageRoot, and size and time are left unset.
        if (path.startsWith("#*multsdcard@!~")) {
            List<String> paths = StoragePaths.getPaths(new DirPathFilter(this));
            for (int i = 0; i < paths.size(); i++) {
                XLDir dir = new XLDir();
                dir.isStorageRoot = true;
                dir.setPath(paths.get(i));
                files.add(dir);
            }
            return files;
        }
        File curDir = new File(path);
        File[] dirs = curDir.listFiles(new VisibleFileFilter(this));
        if (dirs == null) {
            return files;
        }
        // Folders get the folder category and files are categorised by name. Time, absolute path
        // and length come straight from the File.
        for (File f : dirs) {
            XLFile file;
            if (f.isDirectory()) {
                file = new XLDir();
                file.category = FileCategory.E_XLDIR_CATEGORY;
            } else {
                file = new XLFile();
                file.category = FileCategoryUtil.getCategoryByName(f.getName());
            }
            file.modifiedTime = f.lastModified();
            file.path = f.getAbsolutePath();
            file.size = f.length();
            files.add(file);
        }
        return files;
    }

    /**
     * Pictures open as a gallery of every picture in dataList, in list order. selPos is the index
     * of the first equal entry within that sub-list. For example, dataList [dir, a.jpg, b.mp3,
     * c.jpg] with c.jpg clicked gives picFiles [a.jpg, c.jpg] and selPos 1. If nothing matches,
     * selPos stays -1.
     */
    private void openFile(XLFile xlFile) {
        if (xlFile.category == FileCategory.E_PICTURE_CATEGORY) {
            List<XLFile> picFiles = new ArrayList<XLFile>();
            int selPos = -1;
            for (int i = 0; i < dataList.size(); i++) {
                XLFile file = dataList.get(i);
                if (file.category == FileCategory.E_PICTURE_CATEGORY) {
                    if (selPos == -1) {
                        if (file.equals(xlFile)) {
                            selPos = picFiles.size();
                        }
                    }
                    picFiles.add(file);
                }
            }
            UDiskManager.openImages(picFiles, selPos);

            UDiskStat.traceEvent2("open_picture");

        } else if (xlFile.category == FileCategory.E_MUSIC_CATEGORY) {
            openWithPager(xlFile);
            UDiskStat.traceEvent2("play_music");
        } else if (xlFile.category == FileCategory.E_ZIP_CATEGORY) {
            ZipCacheManager rarOpener = new ZipCacheManager(context, mediaObserver, location == 1);
            rarOpener.openFile(xlFile);
        } else {
            // Video and book only add a trace event; they and every other category then go to
            // UDiskManager.openFile.
            if (xlFile.category == FileCategory.E_VIDEO_CATEGORY) {
                UDiskStat.traceEvent2("play_video");
            } else if (xlFile.category == FileCategory.E_BOOK_CATEGORY) {
                UDiskStat.traceEvent2("open_doc");
            }
            UDiskManager.openFile(xlFile);

        }
    }

    private void enterDirectory(XLFile file) {
        // Stores the current first visible row in the record being left before pushing the new
        // one. goUp and goToRecord restore it from the record's position, and the new folder
        // starts at 0.
        saveScrollPosition(listView.getFirstVisiblePosition());
        pushBrowserRecord(file.path, 0);
        AppLog.debug("filePath", "filePathclick = " + file.path);
        fillDataToList2();
        listView.setSelection(0);
    }

    private void saveScrollPosition(int scrollPosition) {
        browserRecordStack.setLastPosition(scrollPosition);
    }

    private PathEntry getLastBrowserRecord() {
        return browserRecordStack.peek();
    }

    private String getLastBrowserRecordPath() {
        return browserRecordStack.currentPathWithSeparator();
    }

    private void initListView() {
        pullRefreshView = new PullToRefreshListView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        pullRefreshView.setLayoutParams(params);
        addView(pullRefreshView);
        listView = pullRefreshView.getRefreshableView();
        pullRefreshView.setShowViewWhileRefreshing(false);
        pullRefreshView.setOnRefreshListener(new DirPullToRefreshListener(this));
        setOnloadListener(new DirRefreshListenerImpl(this));
    }

    private void initRootPaths() {
        // Appending "" always yields a String, so a null result from StoragePaths becomes the text
        // "null" rather than a null field.
        primaryRootPath = StoragePaths.getPrimaryPath() + "";
        secondaryRootPath = StoragePaths.getSecondaryPath(null) + "";
        AppLog.debug(logTag, primaryRootPath + ", " + secondaryRootPath);
    }

    private PathEntry popBrowserRecord() {
        return browserRecordStack.pop();
    }

    /**
     * Strips a base path from absolutePath. The base is the first record's path, or currentPath
     * when the stack is empty. For the multi-sdcard marker, the base is instead the parent of the
     * second record. For example, records [marker, "/storage/sd1/"] and absolutePath
     * "/storage/sd1/Music/" give base "/storage" and result "/sd1/Music".
     */
    public String getRelativePath(String absolutePath) {
        List<PathEntry> browserRecords = getBrowserRecords();
        String path = currentPath;
        if (!browserRecords.isEmpty()) {
            path = browserRecords.get(0).path;
            if (path == "#*multsdcard@!~") {
                if (browserRecords.size() <= 1) {
                    return "";
                }
                String secondPath = browserRecords.get(1).path;
                if (secondPath.endsWith("/")) {
                    secondPath = secondPath.substring(0, secondPath.length() - 1);
                }
                int index = secondPath.lastIndexOf("/");
                if (index == -1) {
                    return "";
                }
                path = secondPath.substring(0, index);
            }
        }
        // Trailing slashes are trimmed from both strings so that "/mnt/usb/" and "/mnt/usb/a/b"
        // yield "/a/b".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String absolute = absolutePath;
        if (absolute.endsWith("/")) {
            absolute = absolute.substring(0, absolute.length() - 1);
        }
        // Pattern.quote makes the base a literal. replaceFirst removes its first occurrence
        // wherever it appears, and returns the string unchanged when there is none.
        absolute = absolute.replaceFirst(Pattern.quote(path), "");
        return absolute;
    }

    /*
     * 刷新界面
     */
    @Override
    public void refresh() {
        fillDataToList2();
    }

    /**
     * 界面状态切换是调用
     */
    @Override
    public void setMode(int state) {
        // State 0 also turns pull-to-refresh off. Any other state turns pull-from-start on, but
        // only state 1 changes editMode.
        if (state == 0) {
            setCanEditable(3);
        } else if (state == 1) {
            setCanEditable(1);
        }
        if (state == 0) {
            pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * 使用pager
     */
    public void openWithPager(XLFile xlFile) {
        // Starts the music service. If the service is at another location than the file, the file
        // is kept in selectedFile and the music category is loaded for that location through
        // mediaObserver; otherwise the file plays at once. Either way, MainTabsPager is launched
        // with the category code, name and location as extras.
        MusicPlayerManager musicService = MusicPlayerManager.getInstance();
        musicService.start();
        if (musicService.getCurrentLocation() != xlFile.location) {
            selectedFile = xlFile;
            CategoryLoader loader = new CategoryLoader(FileCategory.E_MUSIC_CATEGORY);
            loader.setLocation(xlFile.location);
            loader.load(mediaObserver);
        } else {
            musicService.playXLFile(xlFile);
        }

        Intent musicIntent = new Intent(context, MainTabsPager.class);
        musicIntent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.MESSAGE",
                MainTabsPager.getCategoryCode(xlFile.category));
        musicIntent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_NAME", xlFile.getName());
        musicIntent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_LOCATION", xlFile.location);
        context.startActivity(musicIntent);
    }

    public void pushBrowserRecord(String path, int pos) {
        browserRecordStack.push(path, pos);
    }

    /*
     * 全选
     */
    @Override
    public void selectAll() {
        // Marks entries according to editMode, then reports the new selection and redraws.
        selectAllItems();
        selectedChangedListener.onFilesLoaded(getSelectedFiles());
        notifyChanged();
    }

    /**
     * 使该目录为最上层记录
     * 
     * @param index
     *            相对于最上层
     */
    public void goToRecord(int index) {
        // index counts from the bottom record, where 0 is the root. Records are popped until index
        // is the top: with size 4 and index 1, two pops leave size 2. An out-of-range index only
        // logs.
        if (index < 0 || index >= browserRecordStack.size()) {
            String postfix = "浏览历史记录";
            AppLog.debug(logTag, "无效的SD卡" + postfix);
            return;
        }
        while (browserRecordStack.size() - 1 > index) {
            popBrowserRecord();
        }
        fillDataToList2();
        notifyChanged();
        // Restores the scroll row that enterDirectory saved in this record.
        listView.setSelection(getLastBrowserRecord().position);
    }

    @Override
    public void clearSelection() {
        FileSelectionHelper.deselectAll(dataList);
        selectedChangedListener.onFilesLoaded(getSelectedFiles());
        notifyChanged();
    }

    /**
     * 返回上一级
     */
    public void goBack(int index) {
        // index counts levels back from the top. With size 4, goBack(1) becomes goToRecord(2) and
        // pops once, while goBack(0) pops nothing and just reloads.
        goToRecord(browserRecordStack.size() - index - 1);
    }

    public void chooseSdcard() {
        pushBrowserRecord("#*sdcard.choose@!~", 0);
    }

    public void notifyChanged() {
        notifyAdapterChanged();
        // The listener hears nothing while the stack is empty, because the path is then null.
        String path = getLastBrowserRecordPath();
        if (dirViewStateListener != null) {
            if (path != null) {
                dirViewStateListener.onLoaded(editMode, path, dataList);
            }
        }
    }

    public void fillDataToList2() {
        AppLog.debug(logTag, "fillDataToList() location = " + location);

        // Takes the location, the top path and the flag (true once more than one record exists)
        // before starting the thread. loadListener.onLoadEnd runs first, then the previous task is
        // cancelled.
        int getLocation = location;
        String path = browserRecordStack.currentPathWithSeparator();
        boolean isSDCARD = browserRecordStack.size() > 1 ? true : false;
        if (loadListener != null) {
            loadListener.onLoadEnd();
        }
        if (loadTask != null) {
            loadTask.cancel();
        }
        loadTask = new DirLoadThread(this, getLocation, path, isSDCARD);
        loadTask.start();
    }

    public void notifyAdapterChanged() {
        fileAdapter.notifyDataSetChanged();
    }

    public List<PathEntry> getBrowserRecords() {
        return browserRecordStack.getEntries();
    }

    public String getCurrentPath() {
        return getLastBrowserRecord() != null ? getLastBrowserRecord().path
                : null;
    }

    public List<XLFile> getData() {
        return dataList;
    }

    public int getLocation() {
        return location;
    }

    /**
     * Builds a new list of selected entries, always leaving out the parent-folder row.
     */
    public List<XLFile> getSelectFiles() {
        List<XLFile> files = new ArrayList<XLFile>();
        for (XLFile file : dataList) {
            if (file.selected && file.category != FileCategory.E_XLFILE_UPPER) {
                files.add(file);
            }
        }
        return files;
    }

    @Override
    public List<XLFile> getSelectedFiles() {
        return getSelectFiles();
    }

    public int getState() {
        return editMode;
    }

    public void initView() {
        // mediaObserver reports through browserCallback and must exist before openFile or
        // openWithPager uses it. Rows are 60dp converted to pixels.
        mediaObserver = new StorageObserver(browserCallback);
        initRootPaths();

        fileAdapter = new FileListAdapter(this);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        itemSizePx = DensityUtil.dip2px(context, 60.0F);
        listView.setDivider(null);

    }

    /**
     * 还原到上一级
     */
    public void goUp() {
        // The root record is never popped, so goUp at the root does nothing.
        if (browserRecordStack.size() > 1) {
            popBrowserRecord();
            fillDataToList2();
            notifyChanged();
            listView.setSelection(getLastBrowserRecord().position);
        }
    }

    public void selectAllItems() {
        // Mode 3 selects everything except the parent row. Mode 2 selects only files, because
        // folders there are for navigating. Other modes select nothing.
        if (editMode == 3) {
            for (int i = 0; i < dataList.size(); i++) {
                XLFile file = dataList.get(i);
                if (file.category != FileCategory.E_XLFILE_UPPER) {// 上一级目录排除
                    file.selected = true;
                }
            }
        } else if (editMode == 2) {
            for (int i = 0; i < dataList.size(); i++) {
                XLFile file = dataList.get(i);
                if (!file.isDirectory()
                        && file.category != FileCategory.E_XLFILE_UPPER) {// 上一级目录排除
                    file.selected = true;
                }
            }
        }
    }

    /**
     * 可以回退浏览历史记录
     */
    public boolean canGoBack() {
        return browserRecordStack.size() > 1;
    }

    /**
     * Uses the same base-path choice as getRelativePath: the first record, or currentPath when
     * there are no records.
     */
    public boolean isMultiSdcardRoot() {
        List<PathEntry> browserRecords = getBrowserRecords();
        String path = currentPath;
        if (!browserRecords.isEmpty()) {
            path = browserRecords.get(0).path;
        }
        return (path == "#*multsdcard@!~");
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // In mode 3 a click only toggles selection and reports it. In mode 2, folders and the
        // parent row still navigate, and files toggle without notifying selectedChangedListener.
        // In any other mode, files open by category.
        XLFile xlFile = (XLFile) parent.getAdapter().getItem(position);
        if (editMode == 3) {
            if (xlFile.category != FileCategory.E_XLFILE_UPPER) {// 上一级目录排除
                xlFile.selected = !xlFile.selected;
                selectedChangedListener.onFilesLoaded(getSelectedFiles());
                notifyChanged();
            }
        } else if (editMode == 2) {
            if (xlFile.category == FileCategory.E_XLFILE_UPPER) {// 上一级目录排除
                goUp();
            } else {
                if (xlFile.isDirectory()) {
                    enterDirectory(xlFile);
                } else {
                    xlFile.selected = !xlFile.selected;
                    notifyChanged();
                }
            }

        } else {
            if (xlFile.category == FileCategory.E_XLFILE_UPPER) {// 上一级目录排除
                goUp();
            } else {
                if (!xlFile.isDirectory()) {
                    openFile(xlFile);
                } else {
                    enterDirectory(xlFile);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Long clicks are ignored outside mode 1. Returning false leaves the event unconsumed.
        if (editMode != 1) {
            return false;
        }
        XLFile xlFile;
        // An item that fails to cast is logged and the event is left unconsumed.
        try {
            xlFile = (XLFile) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (xlFile.category == FileCategory.E_XLFILE_UPPER) {// 上一级目录排除
            return false;
        }
        if (fileLongClickListener != null) {
            // Highlights the row before handing the file to the listener, whose result decides
            // whether the event is consumed.
            view.setBackgroundColor(0xFFE9ECEE);
            return fileLongClickListener.onFileLongClick(xlFile);
        }
        return false;
    }

    public void setCanEditable(int mode) {
        editMode = mode;
        // notifyChanged makes the adapter redraw rows for the new mode.
        notifyChanged();
    }

    /**
     * Pushes the matching storage root, then one cumulative record per folder level. The path must
     * begin with that root's text. For example, root "/sdcard/" and "/sdcard/a/b" become
     * "/sdcard/a/b/", and the records pushed are "/sdcard/", "/sdcard/a/" and "/sdcard/a/b/".
     */
    public void setCurrentPath(String path) {
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        StringBuffer builder = new StringBuffer();
        int index;
        if (StoragePaths.isPrimaryStorage(path)) { // 内置存储设备
            pushBrowserRecord(primaryRootPath, 0);
            path = path.substring(primaryRootPath.length());
            builder.append(primaryRootPath);
        } else {
            pushBrowserRecord(secondaryRootPath, 0);
            path = path.substring(secondaryRootPath.length());
            builder.append(secondaryRootPath);
        }

        while (true) {
            index = path.indexOf(File.separator);
            if (index == -1) {
                break;
            }
            String dir = path.substring(0, index + 1);
            path = path.substring(index + 1);
            builder.append(dir);
            pushBrowserRecord(builder.toString(), 0);
        }
    }

    public void setEmptyView(View emptyView) {
        listView.setEmptyView(emptyView);
    }

    public void setFileList(List<XLFile> fileList) {
    }

    @Override
    public void setFileLongClickListener(FileLongClickListener listener) {
        fileLongClickListener = listener;
    }

    /**
     * 是否只显示目录
     */
    public void setJustShowDir(boolean justShowDir) {
        this.justShowDir = justShowDir;
    }

    public void setLimitPath(String path) {
    }

    /**
     * Chooses the record stack for the new location, seeds it when empty, remembers the path in
     * currentPath and reloads.
     */
    @Override
    public void setLocation(int loc) {
        // 在1和2之间切换时重置浏览记录
        if (location == 2
                && loc == 1
                || location == 1
                && loc == 2) {
            sdcardRecords.clear();
        }
        location = loc;
        AppLog.debug(logTag, "setLocation() " + location);
        if (location == 0) { // 内置空间的浏览记录是特殊化的
            browserRecordStack = internalRecords;
        } else {
            browserRecordStack = sdcardRecords;
        }
        // A null path means the chosen stack is empty and needs a starting record.
        String path = browserRecordStack.currentPathWithSeparator();
        if (path == null) {
            if (loc == 2) {
                path = UDiskConfig.getInstance().getStoragePath();
            } else if (loc == 1) {
                path = UDiskConfig.getInstance().getRemoteRoot();
            } else {
                // Counts non-empty paths that are not configured storage paths. A single one
                // becomes the start path; a second one switches to the multi-sdcard marker. For
                // example, ["/a", "/b"] first sets "/a", then the second path gives the marker.
                List<String> paths = StoragePaths.getPaths(new ExcludePathFilter(this));
                int index = 0;
                for (int i = 0; i < paths.size(); i++) {
                    if (!"".equals(paths.get(i))) {
                        if (UDiskConfig.getInstance().isStoragePath(paths.get(i))) {
                            continue;
                        } else {
                            index++;
                            if (index > 1) {
                                path = "#*multsdcard@!~";
                                break;
                            }
                        }
                        path = paths.get(i);
                    }
                }
            }

            // When no path is found, nothing is pushed and the load runs with a null path.
            if (path != null) {
                browserRecordStack.push(path, 0);
            }
        }

        AppLog.debug(logTag, "path= " + path);
        currentPath = path;
        // 调度fillData
        fillDataToList2();
    }

    public void setOnDirViewStateChangeListener(
            DirLoadListener dirChangeListener) {
        dirViewStateListener = dirChangeListener;
    }

    public void setOnSelectedChangedListener(FileListCallback listener) {
        selectedChangedListener = listener;
    }

    public void setOnloadListener(DirLoadCallback listener) {
        loadListener = listener;
    }

    public void setParentFragment(Fragment fragment) {
        parentFragment = fragment;
    }

    public void setRootPath(String path) {
        AppLog.debug(logTag, "setRootPath:" + path);
        // The sdcard-choose marker goes through chooseSdcard; any other value is pushed as a
        // record starting at row 0.
        if ("#*sdcard.choose@!~".equals(path)) {
            chooseSdcard();
        } else {
            pushBrowserRecord(path, 0);
        }
    }

    public void setSDCardName(String name) {
        sdCardName = name;
    }

    /**
     * Scrolls to the first entry with that exact name. When no entry matches, the scroll position
     * is left unchanged.
     */
    public void setSelection(String name) {
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (name.equals(dataList.get(i).getName())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            listView.setSelection(position);
        }

    }

}
