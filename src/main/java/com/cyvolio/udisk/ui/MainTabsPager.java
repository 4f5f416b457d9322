/*
 * Hosts six file tabs (five category pagers plus an all-files explorer) in a swipeable pager, with
 * a title-bar switch that flips every tab between two storage locations. `onCreate` wires
 * listeners and views, applies the launching intent, then builds the tabs; later intents and
 * location changes go through `setLocationMode`, which maps `mode` to `location` and pushes it to
 * the adapter and the visible pager. Selection and edit mode are toggled through `switchEditMode`,
 * and the bottom bar routes into `performSelectedAction`, which either asks to delete or starts
 * `FileOperationService` and shows a progress dialog. The service is bound in `onResume` and
 * unbound in `onStop`, while results come back through handler and listener classes that call the
 * dialog and info methods here.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.TabPageIndicator;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DeviceUtils;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.udisk.FileOperationService;
import com.cyvolio.udisk.FileSizeFormatter;
import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.OperationProgress;
import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.StorageInfo;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.UDiskStat;
import com.cyvolio.udisk.UdiskMonitor;
import com.cyvolio.udisk.UdiskUtils;
import com.cyvolio.udisk.control.SwitchView;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;
import com.cyvolio.udisk.ui.dialog.MessageDialog;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class MainTabsPager extends android.support.v4.app.FragmentActivity implements View.OnTouchListener {

    /**
     * Log tag shared by the debug calls in this class.
     */
    static final String TAG = MainTabsPager.class.getSimpleName();

    /**
     * Assigned once when the class loads, from `IdGenerator.nextId()`.
     */
    static final int appMode = IdGenerator.nextId();
    /**
     * Six names in the same order as the tab indices returned by `getCategoryCode`.
     */
    private static final String[] categoryNames = {
            "视频", "图片", "文档", "音乐", "压缩包", "所有文件"
    };
    /**
     * Name to preselect, stored when no editable pager exists yet; `addPager` copies it into each
     * new tab's bundle as `PAGER_SEL_NAME`.
     */
    private String selectedName;
    /**
     * Tab index taken from the intent; applied at once if the pager is ready, otherwise by
     * `onCreate` after the tabs are built.
     */
    private int pendingIndex;
    /**
     * Storage observer wrapping `eventHandler`, handed to `loadPlayRecord2` in `onCreate`.
     */
    StorageObserver connectionListener;
    private TabPageIndicator tabIndicator;
    /**
     * Touch tracking for `onTouch`: `downX` is the press position, and `swipeX` stays 0 until a
     * move event arrives.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private float swipeX = 0.0f;
    /**
     * Cached pager of the visible tab, replaced in `onTabChanged`; `getCurrentPagerView(true)`
     * returns it when it is not null.
     */
    private FilePager currentPager;
    /**
     * Storage location pushed to pagers: 0 when `mode` is 1, and 1 or 2 when `mode` is 2,
     * depending on `UDiskConfig.getMode()`.
     */
    private int location;
    private TabsPagerAdapter pagerAdapter;
    /**
     * Hash codes of each tab's argument bundle, appended in tab order by `addPager` and
     * `addTabPagers`.
     */
    private List<Integer> pagerHashes = new ArrayList<Integer>();
    private ServiceConnection serviceConnection = new FileOperationConnection(this);
    /**
     * True while files are being selected; `switchEditMode` keeps the bars and the back key in
     * line with it.
     */
    boolean editMode = false;
    /**
     * Location mode, 1 or 2; it picks the copy and move button labels and the state of the
     * location switch.
     */
    int mode = 1;
    /**
     * Becomes true only after the adapter and indicator are wired, so an early `handleIntent` only
     * records `pendingIndex`.
     */
    private boolean pagerReady = false;
    private boolean serviceBound = false;
    /**
     * Id returned by `UdiskMonitor.addListener`; 0 means no listener is registered.
     */
    private long connectionCallbackId = 0;
    private SwitchView switchView;
    ControlScrollViewPager pager;
    ProgressDialog progressDialog;
    FileOperationService fileService;
    private OperationMessageHandler eventHandler;
    private PlayerModeBtn musicPlayerBtn;
    FileActionView titleBar;

    /**
     * Maps a category to its tab index in `addTabPagers` order. For example, `E_MUSIC_CATEGORY`
     * gives 3, the music tab, and any unlisted category falls back to 0.
     */
    static public int getCategoryCode(FileCategory type) {
        switch (type) {
            case E_VIDEO_CATEGORY: return 0;
            case E_PICTURE_CATEGORY: return 1;
            case E_BOOK_CATEGORY: return 2;
            case E_MUSIC_CATEGORY: return 3;
            case E_ZIP_CATEGORY: return 4;
            case E_OTHER_CATEGORY: return 5;

            default:
                break;
        }

        return 0;
    }

    /**
     * With `cached` true, returns the cached pager when it is set; otherwise it asks the adapter
     * for the fragment at the current item and returns that fragment's panel, or null before the
     * adapter exists.
     */
    FilePager getCurrentPagerView(boolean cached) {
        if (cached && this.currentPager != null) {
            return this.currentPager;
        }

        OperationProvider fragment = getCurrentPager();
        return fragment != null ? fragment.getOperationPanel() : null;
    }

    /**
     * Starts a copy (op 0) or move (op 1) in `FileOperationService`. The statistics event depends
     * on the location of the first file, and a failure there, such as an empty list, is printed
     * but does not stop the operation.
     */
    void startFileOperation(int op, List<XLFile> list) {
        try {
            int position = list.get(0).location;
            switch (op) {
                case 0:
                    if (position == 0) {
                        UDiskStat.traceEvent2("copy_to_udisk");
                    } else {
                        UDiskStat.traceEvent2("copy_to_phone");
                    }
                    break;
                case 1:
                    if (position == 0) {
                        UDiskStat.traceEvent2("move_to_udisk");
                    } else {
                        UDiskStat.traceEvent2("move_to_phone");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // `putParcelableArrayList` needs an `ArrayList`, so the incoming list is copied into one.
        ArrayList<XLFile> fileList = new ArrayList<>();
        fileList.addAll(list);

        Intent intent = new Intent(this, FileOperationService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("FileOperationService.extra_op", op);
        int current = pager.getCurrentItem();
        // Tab 1 is the picture tab, which adds sub-operation 10 and, below, an explicit
        // destination path.
        if (current == 1) {
            bundle.putInt("FileOperationService.extra_sub_op", 10);
        }
        bundle.putParcelableArrayList("FileOperationService.extra_list", fileList);
        intent.putExtra("FileOperationService.extra_bundle", bundle);

        current = pager.getCurrentItem();
        if (current == 1) {
            // Location 0 takes the picture category file path, while the other locations take the
            // picture category directory.
            String destPath = location == 0 ? UDiskConfig.getInstance().getCategoryFile(FileCategory.E_PICTURE_CATEGORY)
                    : UDiskConfig.getInstance().getCategoryDir(FileCategory.E_PICTURE_CATEGORY);
            intent.putExtra("FileOperationService.dst_path", destPath);
        } else {
            // On the other tabs the service chooses the destination by file type, except on tab 5
            // (all files), where this flag is false.
            intent.putExtra("FileOperationService.dst_by_type", current != 5);
        }
        startService(intent);

        String opName = getOperationName(op);
        // The progress dialog is kept in a field so the operation callbacks can reach it later;
        // its cancel button goes to `CancelOperationClickListener2`.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在" + opName + "文件...");
        progressDialog.setCancelButton("取消", new CancelOperationClickListener2(this));
        progressDialog.show();
    }

    /**
     * Asks how to handle a name clash reported for `slot`. `slot.mode` 2 selects the folder
     * message, and any other value selects the file message.
     */
    void showSameNameDialog(OperationSlot slot) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCheckText("所有同名文件采用相同操作");

        String path = slot.path;
        if (slot.mode == 2) {
            confirmDialog.setMessage("目标文件夹包含同名文件夹：" + path);
        } else {
            confirmDialog.setMessage("目标文件夹包含同名文件：" + path);
        }
        // Both listeners receive the dialog and the slot, so they can read the check box and
        // answer for this slot.
        confirmDialog.setPositiveButton("保留并重命名", new ReplaceChoiceClickListener(this, confirmDialog, slot));
        confirmDialog.setNegativeButton("跳过该文件", new SkipChoiceClickListener2(this, confirmDialog, slot));
        confirmDialog.show();
    }

    /**
     * Fills the space label. A null result shows the failure text, and otherwise it shows a
     * location-dependent prefix followed by free/total in short size format.
     */
    void updateSpaceInfo(StorageInfo storageInfo) {
        TextView textView = (TextView) findViewById(R.id.total_and_used);
        if (storageInfo == null) {
            textView.setText("获取空间信息失败");
            return;
        }

        String result;
        if (location == 0) {
            result = "U盘剩余：";
        } else {
            result = "手机剩余：";
        }
        result += UdiskUtils.formatSizeShort(storageInfo.freeSize) + "/" + UdiskUtils.formatSizeShort(storageInfo.totalSize);
        textView.setText(result);
    }

    /**
     * Shows where finished files went, unless the file list is empty, the operation name is the
     * delete name from `getOperationName(2)`, the `ShowFileOperationSucceed` setting is 0, or no
     * destination path is known.
     */
    void showOperationSucceeded(String name, OperationProgress operationProgress) {
        List<XLFile> list = operationProgress.files;
        if (list == null || list.size() == 0) {
            return;
        }

        if (name.equals("删除")) {
            return;
        }

        if (UDiskConfig.getInstance().getInt2("ShowFileOperationSucceed", 1) == 0) {
            return;
        }

        String path = operationProgress.destPath;
        if (path == null) {
            return;
        }

        ConfirmDialog alertDialog = new ConfirmDialog(this);
        alertDialog.setMessage("已将文件" + name + "到：" + path);
        // The check box lets `ShowSucceedClickListener` turn the `ShowFileOperationSucceed`
        // setting off.
        alertDialog.setCheckText("不再提示");
        alertDialog.setPositiveButton("确定", new ShowSucceedClickListener(this, alertDialog));
        alertDialog.show();
    }

    /**
     * Adds one category tab whose fragment reads its mode, category ordinal, location and optional
     * preselected name from the bundle.
     */
    private void addPager(String pageDesc, Class<?> clazz, int pagerMode, FileCategory category) {
        Bundle bundle = new Bundle();
        bundle.putInt("PAGER_MODE", pagerMode);
        bundle.putInt("PAGER_TYPE", category.ordinal());
        bundle.putInt("PAGER_LOCATION", location);
        if (selectedName != null) {
            bundle.putString("PAGER_SEL_NAME", selectedName);
        }

        pagerAdapter.addTab(pageDesc, clazz, bundle);

        int hash = bundle.hashCode();
        pagerHashes.add(hash);
    }

    /**
     * Applies a launching or new intent: the tab index (default 0), the target location, a forced
     * reload flag and a name to select.
     */
    private void handleIntent(Intent intent) {
        pendingIndex = intent.getIntExtra("com.cyvolio.udisk.ui.MainTabsPager.MESSAGE", 0);
        if (pagerReady) {
            tabIndicator.setCurrentItem(pendingIndex);
        }

        String selName = intent.getStringExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_NAME");
        int targetMode = intent.getIntExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_LOCATION", -1);
        AppLog.debug(TAG, "onNewIntent() index = " + pendingIndex + ", location = " + targetMode + ", selName = " +
        		(selName == null ? "null" : selName));
        boolean updateList = intent.getBooleanExtra("com.cyvolio.udisk.ui.MainTabsPager.FORCE_LOAD", false);
        final int UNKNOWN = -1;
        // -1 means no location was given, so a disk side (mode 2) is chosen when
        // `UDiskConfig.getMode()` reports one and mode 1 otherwise. Value 0 maps to mode 1, values
        // 1 and 2 map to mode 2, and any other value keeps the current mode.
        if (targetMode == UNKNOWN) {
            if ((UDiskConfig.getInstance().getMode() != 0)) {
                setLocationMode(2, updateList);
            } else {
                setLocationMode(1, updateList);
            }
        } else if (targetMode == 0) {
            setLocationMode(1, updateList);
        } else if ((targetMode == 2) ||
                (targetMode == 1)) {
            setLocationMode(2, updateList);
        }

        // When this runs from `onCreate`, the adapter is still null, so no pager is found and the
        // name is stored in `selectedName` for `addPager` to pass on.
        if (selName != null && !selName.equals("")) {
            FilePager currentPager = getCurrentPagerView(true);
            if (currentPager instanceof EditableFilePager) {
                ((EditableFilePager) currentPager).setSelectedName(selName);
            } else {
                this.selectedName = selName;
            }
        }
    }

    /**
     * Switches the bars between browsing and selection. Entering edit mode hides the tabs and the
     * location switch, shows the bottom bar with space info, relabels copy and move by `mode` and
     * locks paging; leaving undoes all of this and puts the pager back in mode 1.
     */
    void switchEditMode(boolean bEdit) {
        boolean refresh = true;
        View bottomBar = findViewById(R.id.bottom_action_bar);
        AppLog.debug(TAG, "switchMode() bEdit = " + bEdit);

        this.editMode = bEdit;
        if (bEdit) {
            tabIndicator.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.GONE);
            refreshSpaceInfo();

            TextView copyBtn = (TextView) bottomBar.findViewById(R.id.op_copy);
            TextView moveBtn = (TextView) bottomBar.findViewById(R.id.op_move);

            Resources resources = getResources();
            if (this.mode == 1) {
                copyBtn.setText(resources.getString(R.string.copy_to_udisk));
                moveBtn.setText(resources.getString(R.string.move_to_udisk));
            } else if (this.mode == 2) {
                copyBtn.setText(resources.getString(R.string.copy_to_phone));
                moveBtn.setText(resources.getString(R.string.move_to_phone));
            }

            // Paging is locked so a swipe cannot change tabs while a selection is in progress.
            pager.setScrollable(false);
            this.musicPlayerBtn.setVisibleState(2);

            int current = pager.getCurrentItem();
            // The edit button is hidden on tab 5 (all files) while editing.
            titleBar.setEditVisible(current != 5);
            titleBar.setTitle(R.string.string_return);
        } else {
            tabIndicator.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            switchView.setVisibility(View.VISIBLE);
            titleBar.reset();

            FilePager filePager = getCurrentPagerView(true);
            if (filePager != null) {
                filePager.setMode(1);
            }

            pager.setScrollable(true);
            // Tab 3 is the music tab, where the player button uses state 3 instead of 1.
            if (3 == pager.getCurrentItem()) {
                this.musicPlayerBtn.setVisibleState(3);
            } else {
                this.musicPlayerBtn.setVisibleState(1);
            }

            titleBar.setEditVisible(refresh);
            int current = pager.getCurrentItem();
            titleBar.setTitle(R.string.home_page);
        }

        // The all-files explorer hides its own navigation in edit mode and shows it again
        // afterwards.
        if (pager.getCurrentItem() == 5) {
            OperationProvider provider = getCurrentPager();
            boolean canHandleBack = provider != null;

            if (canHandleBack) {
                ((FileExplorerFragment) provider).setNavigateVisible(bEdit ? false : refresh);
            }
        }
    }

    /**
     * Value 0 starts selection (empties the selection and enters edit mode), value 1 selects
     * everything, and any other value clears the selection. It does nothing if no current pager is
     * known.
     */
    void setPagerState(int i) {
        Log.d(TAG, "setPagerState() " + i);
        FilePager curView = getCurrentPagerView(true);
        if (curView == null) {
            return;
        }

        if (i == 0) {
            curView.setMode(0);
            curView.clearSelection();
            switchEditMode(true);
        } else if (i == 1) {
            curView.selectAll();
        } else {
            curView.clearSelection();
        }
    }

    /**
     * Swaps the pager and tabs for the no-disk view, or back, and keeps the edit button and player
     * button state in step.
     */
    void showNoUDiskState(boolean noUDisk) {
        NoUDiskView noDiskView = (NoUDiskView) findViewById(R.id.no_udsik_view);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        if (noUDisk) {
            noDiskView.setVisibility(View.VISIBLE);
            this.pager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);

            this.titleBar.setEditVisible(false);
            this.musicPlayerBtn.setVisibleState(2);
        } else {
            noDiskView.setVisibility(View.GONE);
            this.pager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);

            // On the all-files tab in edit mode, the edit button is left as `switchEditMode` set
            // it.
            if (pager.getCurrentItem() != 5 || !this.editMode) {
                this.titleBar.setEditVisible(true);
            }

            if (3 == pager.getCurrentItem()) {
                this.musicPlayerBtn.setVisibleState(3);
            } else {
                this.musicPlayerBtn.setVisibleState(1);
            }
        }

        // In edit mode the tab indicator stays hidden even after the disk view is dismissed.
        if (this.editMode) {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a bottom-bar action on the current selection. Copy and move (ops 0 and 1) need an
     * attached disk (`getMode()` not 0), delete (op 2) goes through a confirmation dialog, and an
     * empty selection only shows a toast.
     */
    final void performSelectedAction(int op) {
        FilePager curView = getCurrentPagerView(true);
        if (curView == null) {
            Log.d(TAG, "curView is null");
            return;
        }

        final boolean NO_UDISK = (UDiskConfig.getInstance().getMode() == 0);
        if (NO_UDISK && (op == 0 || op == 1)) {
            Toast.makeText(this, R.string.no_udisk_attached, Toast.LENGTH_SHORT).show();
            return;
        }

        List<XLFile> selectedFiles = curView.getSelectedFiles();
        if (selectedFiles.size() == 0) {
            Log.d(TAG, "selection is none");
            Toast.makeText(this, "请选中至少一个文件!", Toast.LENGTH_SHORT).show();
        } else if (op == 2) {
            confirmDelete(selectedFiles);
        } else {
            startFileOperation(op, selectedFiles);
        }
    }

    /**
     * Only logs which service message arrived; it changes no state.
     */
    final void handleFileMessage(int msg) {
        if (msg == FileOperationService.MSG_COPY) {
            AppLog.debug(TAG, "msg = MSG_COPY_FINISHED");
        } else if (msg == FileOperationService.MSG_MOVE) {
            AppLog.debug(TAG, "msg = MSG_MOVE_FINISHED");
        } else if (msg == FileOperationService.MSG_DELETE) {
            AppLog.debug(TAG, "msg = MSG_DELETE_FINISHED");
        } else if (msg == FileOperationService.MSG_ITEM_DONE) {
            AppLog.debug(TAG, "msg = MSG_FILE_FINISHED");
        } else if (msg == FileOperationService.MSG_SAME_FILE) {
            AppLog.debug(TAG, "msg = MSG_SAME_FILE");
        } else if (msg == FileOperationService.MSG_FINISHED_ERROR) {
            AppLog.debug(TAG, "msg = MSG_ERROR");
        }
    }

    /**
     * Shows the text that `UDiskManager` gives for the error code in a message dialog.
     */
    final void showError(int errorValue) {
        String errMsg = UDiskManager.getErrorMessage(errorValue);
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("错误");
        dialog.setMessage(errMsg);
        dialog.show();
    }

    /**
     * Display name for ops 0, 1 and 2; any other op returns null.
     */
    private String getOperationName(int op) {
        String opName = null;
        switch (op) {
            case 0:
                opName = "拷贝";
                break;
            case 1:
                opName = "剪切";
                break;
            case 2:
                opName = "删除";
                break;
        }
        return opName;
    }

    /**
     * Moves through the indicator so that the tab strip and the pager change together.
     */
    private void setCurrentTab(int page) {
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setCurrentItem(page);
    }

    /**
     * Back from edit mode only leaves edit mode; otherwise the activity closes and returns the
     * current `location` as its result code.
     */
    final void handleBack() {
        if (this.editMode) {
            switchEditMode(false);
        } else {
            setResult(this.location);
            finish();
        }
    }

    /**
     * Reads `pager.getCurrentItem()`, so `pager` must be assigned before this runs.
     */
    private void initTitleBar() {
        this.titleBar = (FileActionView) findViewById(R.id.title_bar);
        this.titleBar.setListener(new PageIndexListener(this));

        titleBar.findViewById(R.id.titlebar_title).setOnClickListener(new RefreshClickListener(this));
        this.titleBar.setOnIconClickListener(new RefreshCallback(this));
        this.musicPlayerBtn = (PlayerModeBtn) this.titleBar.findViewById(R.id.action_music_player);
        this.musicPlayerBtn.setOnClickListener(new ActionClickListener(this));
        if (3 == pager.getCurrentItem()) {
            this.musicPlayerBtn.setVisibleState(3);
        } else {
            this.musicPlayerBtn.setVisibleState(1);
        }

        this.switchView = (SwitchView) this.titleBar.findViewById(R.id.location_switch);
        this.switchView.setOnCheckedChangeListener(new LocationChangeListener(this));
    }

    /**
     * Away from the music tab, jumps to it, switches location according to the type of the playing
     * file's path and selects that file by its last path segment. Any failure in that lookup is
     * printed and ignored, and on the music tab itself the button cycles its mode instead.
     */
    final void showMusicPlayer() {
        if (3 != pager.getCurrentItem()) {
            setCurrentTab(3);

            try {
                String currentFilePath = MusicPlayerManager.getInstance().getCurrentFilePath();
                Uri uri = Uri.parse(currentFilePath);
                String playingName = uri.getLastPathSegment();

                switchLocation(UdiskUtils.getUrlType(currentFilePath));
                FilePager currentPager = getCurrentPagerView(true);
                if (currentPager instanceof EditableFilePager) {
                    ((EditableFilePager) currentPager).setSelectedName(playingName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.musicPlayerBtn.nextMode();
        }
    }

    private void initConnectWifiButton() {
        ((TextView)this.findViewById(R.id.btn_connect_wifi)).setOnClickListener(new WifiConnectClickListener(this));
    }

    /**
     * Returns null until `pagerAdapter` is created in `onCreate`.
     */
    private OperationProvider getCurrentPager() {
        int current;
        OperationProvider provider = null;
        if (this.pagerAdapter != null) {
            current = pager.getCurrentItem();
            AppLog.debug(TAG, "getCurrentPager() index = " + current);
            provider = (OperationProvider) this.pagerAdapter.getFragmentAt(current);
        }
        return provider;
    }

    /**
     * One listener instance serves all three bottom-bar buttons.
     */
    private void initBottomActionBar() {
        View bottomBar = findViewById(R.id.bottom_action_bar);
        TextView copyBtn = (TextView) bottomBar.findViewById(R.id.op_copy);
        TextView moveBtn = (TextView) bottomBar.findViewById(R.id.op_move);
        TextView deleteBtn = (TextView) bottomBar.findViewById(R.id.op_delete);

        OperationButtonClickListener listener = new OperationButtonClickListener(this);
        copyBtn.setOnClickListener(listener);
        moveBtn.setOnClickListener(listener);
        deleteBtn.setOnClickListener(listener);
    }

    /**
     * Called when the page changes. It returns the previous pager to mode 1 before replacing the
     * cache, leaves edit mode, and gives the new pager the current location.
     */
    final void onTabChanged() {
        if (this.currentPager != null) {
            this.currentPager.setMode(1);
        }

        int tabIndex = pager.getCurrentItem();
        if (3 == tabIndex) {
            this.musicPlayerBtn.setVisibleState(3);
        } else {
            this.musicPlayerBtn.setVisibleState(1);
        }

        this.currentPager = getCurrentPagerView(false);
        switchEditMode(false);

        if (this.currentPager != null) {
            this.currentPager.setLocation(location);
        }

        // On the all-files tab, the edit button is shown only when the explorer reports it can
        // handle back.
        if (tabIndex == 5) {
            OperationProvider provider = getCurrentPager();
            boolean canHandleBack = provider != null;
            if (canHandleBack) {
                if (!((FileExplorerFragment) provider).canHandleBack()) {
                    this.titleBar.setEditVisible(false);
                } else {
                    this.titleBar.setEditVisible(true);
                }
            }
        }
    }

    /**
     * The tab order here fixes the indices used throughout the class: 1 is pictures, 3 is music
     * and 5 is all files. The picture tab uses pager mode 2, and the others use mode 0.
     */
    private void addTabPagers() {
        addPager("视 频", FilePagerFragment.class, 0, FileCategory.E_VIDEO_CATEGORY);
        addPager("图 片", FilePagerFragment.class, 2, FileCategory.E_PICTURE_CATEGORY);
        addPager("文 档", FilePagerFragment.class, 0, FileCategory.E_BOOK_CATEGORY);
        addPager("音 乐", FilePagerFragment.class, 0, FileCategory.E_MUSIC_CATEGORY);
        addPager("压 缩 包", FilePagerFragment.class, 0, FileCategory.E_ZIP_CATEGORY);

        // The explorer tab gets only the location, with no mode, category or preselected name.
        Bundle bundle = new Bundle();
        bundle.putInt("PAGER_LOCATION", this.location);
        this.pagerAdapter.addTab("所有文件", FileExplorerFragment.class, bundle);
        int hash = bundle.hashCode();
        this.pagerHashes.add(hash);
    }

    /**
     * Sets `mode` and derives `location`. For example, mode 2 with `getMode()` 2 gives location 1,
     * while mode 2 with no disk (`getMode()` 0) shows the no-disk view and leaves `location` and
     * the current pager unchanged.
     */
    public void setLocationMode(int locationMode, boolean updateList) {
        boolean error = false;
        this.mode = locationMode;

        if (locationMode == 1) {
            showNoUDiskState(false);
            this.location = 0;
        } else if (locationMode == 2) {
            int attached = UDiskConfig.getInstance().getMode();
            if (attached == 1) {
                showNoUDiskState(false);
                this.location = 2;
            } else if (attached == 2) {
                showNoUDiskState(false);
                this.location = 1;
            } else {
                showNoUDiskState(true);
                error = true;
            }
        }

        if (this.pagerAdapter != null) {
            this.pagerAdapter.setPagerLocation(this.location);
        }

        FilePager filePager = getCurrentPagerView(true);
        if (filePager != null && !error) {
            filePager.setLocation(this.location);
            if (updateList) {
                filePager.refresh();
            }
        }

        // The switch is checked exactly when mode is 1.
        this.switchView.setChecked(mode == 1 ? true : false);
    }

    /**
     * Shows the combined size of the selection in the bottom bar label.
     */
    public void updateSelectedTotal(long selectedTotal) {
        TextView textView = (TextView) findViewById(R.id.selected_total);
        String formatSize = FileSizeFormatter.formatSize(selectedTotal, null, 2);
        String format = String.format("已选择%s文件", formatSize);
        textView.setText(format);
    }

    /**
     * Each attached explorer fragment gets an `EditModeListener`, so it can call back into this
     * activity's edit mode.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        fragment.getClass().getName();
        boolean isFileExplore = FileExplorerFragment.class.isInstance(fragment);
        if (isFileExplore) {
            FileExplorerFragment explorerFragment = (FileExplorerFragment) fragment;
            explorerFragment.setCallback(new EditModeListener(this));
        }

        super.onAttachFragment(fragment);
    }

    /**
     * Asks before deleting. For music at location 1, a multi-file selection silently drops the
     * playing file (the first match only) from the passed list. A single playing file is refused
     * with a message, so 3 selected songs with 1 playing delete 2.
     */
    public void confirmDelete(List<XLFile> selectedList) {
        if (selectedList == null || selectedList.size() == 0) {
            return;
        }

        if (selectedList.get(0).category == FileCategory.E_MUSIC_CATEGORY && selectedList.get(0).location == 1) {
            String currentFilePath = MusicPlayerManager.getInstance().getCurrentFilePath();
            if (selectedList.size() != 1) {
                for (int i = 0; i < selectedList.size(); i++) {
                    if (currentFilePath != null && selectedList.get(i).getPath().equals(currentFilePath)) {
                        selectedList.remove(i);
                        break;
                    }
                }
            } else {
                if (currentFilePath != null && selectedList.get(0).getPath().equals(currentFilePath)) {
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setMessage(R.string.msg_music_playing);
                    dialog.show();
                    return;
                }
            }
        }

        UDiskStat.traceEvent2("delete_file");
        MessageDialog alertDialog = new MessageDialog(this);
        alertDialog.setTitle("删除");
        alertDialog.setMessage("您确定删除吗？");
        alertDialog.setPositiveButton("确定", new DeleteConfirmClickListener(this, selectedList));
        alertDialog.setNegativeButton("取消", new DismissClickListener(this));
        alertDialog.show();
    }

    /**
     * Flag 0 sums file sizes directly, but on the first directory it discards the partial sum and
     * lets `FileSizeThread` compute the total in the background. Flag 1 always uses
     * `PictureSizeThread`, and any other flag does nothing.
     */
    public void updateSelectedInfo(List<XLFile> files, int flag) {
        if (flag == 0) {
            boolean containFolder = false;
            long totalSize = 0;

            for (XLFile file : files) {
                if (file.isDirectory()) {
                    containFolder = true;
                    break;
                } else {
                    totalSize += file.size;
                }
            }

            AppLog.debug(TAG, "updateSelectedInfo() containFolder " + containFolder);
            if (containFolder) {
                new FileSizeThread(this, files).start();
            } else {
                updateSelectedTotal(totalSize);
            }
        } else if (flag == 1) {
            new PictureSizeThread(this, files).start();
        }
    }

    /**
     * Location index 0 maps to mode 1, and any other index maps to mode 2; the visible list is not
     * reloaded.
     */
    public void switchLocation(int locationIndex) {
        int targetMode = locationIndex == 0 ? 1 : 2;
        changeLocation(targetMode);
    }

    public void changeLocation(int locationMode) {
        setLocationMode(locationMode, false);
    }

    public void enterEditMode() {
        setPagerState(0);
        this.titleBar.enterSelectMode();
    }

    /**
     * Location 0 queries usage asynchronously and the result arrives through `TaskSelectListener`;
     * if the query cannot start, the failure text is shown at once. Other locations read local
     * space synchronously.
     */
    public void refreshSpaceInfo() {
        if (this.location == 0) {
            if (!UDiskConfig.getInstance().queryCurrentUsage(new TaskSelectListener(this))) {
                updateSpaceInfo(null);
            }
        } else {
            StorageInfo localSpace = UDiskConfig.getInstance().getLocalSpace();
            updateSpaceInfo(localSpace);
        }
    }

    /**
     * For request 101, `RESULT_OK` opens the music tab and result code 100 reloads the current
     * pager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                showMusicPlayer();
            } else if (resultCode == 100) {
                FilePager currentPager = getCurrentPagerView(true);
                currentPager.refresh();
            }
        }
    }

    /**
     * The order matters: `initTitleBar` must run before `handleIntent` because `setLocationMode`
     * uses `switchView`, and the adapter is built after `handleIntent` so a preselected name
     * reaches the tab bundles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug(TAG, "MainTabsPager onCreate()");
        super.onCreate(savedInstanceState);

        android.app.ActionBar actionBar = getActionBar();
        actionBar.hide();
        this.eventHandler = new OperationMessageHandler(this);
        this.connectionListener = new StorageObserver(this.eventHandler);
        // The observer is registered before the layout exists; its events go through
        // `eventHandler`.
        UDiskManager.getInstance().loadPlayRecord2(this.connectionListener, null);

        setContentView(R.layout.activity_main_tab);
        this.pager = (ControlScrollViewPager) findViewById(R.id.tab_pager);
        this.tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        this.findViewById(R.id.touch_layout).setOnTouchListener(this);

        initTitleBar();
        initBottomActionBar();
        initConnectWifiButton();

        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }

        this.pagerAdapter = new TabsPagerAdapter(this, pager);
        addTabPagers();
        this.tabIndicator.setViewPager(pager);
        this.tabIndicator.setOnPageChangeListener(new PageChangeListener(this));
        // From here on, `handleIntent` changes the tab directly instead of only recording
        // `pendingIndex`.
        this.pagerReady = true;
        this.tabIndicator.setCurrentItem(pendingIndex);
        // The returned id is kept so that `onDestroy` can remove this listener.
        this.connectionCallbackId = UdiskMonitor.getInstance().addListener(new PageSelectListener(this));
    }

    /**
     * Unregisters the monitor listener once and resets the id so it is not removed twice.
     */
    @Override
    protected void onDestroy() {
        AppLog.debug(TAG, "onDestroy()");
        super.onDestroy();

        if (this.connectionCallbackId != 0) {
            UdiskMonitor.getInstance().removeListener(this.connectionCallbackId);
            this.connectionCallbackId = 0;
        }
    }

    /**
     * Back releases in edit mode only leave edit mode; other keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        boolean consumed;

        if (keyCode == KeyEvent.KEYCODE_BACK && this.editMode) {
            switchEditMode(false);
            consumed = true;
        } else {
            consumed = super.onKeyUp(keyCode, keyEvent);
        }

        return consumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent()");
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Binds on each resume and unbinds in `onStop`; `serviceBound` is set regardless of what
     * `bindService` returned.
     */
    @Override
    protected void onResume() {
        AppLog.debug(TAG, "onResume()");
        super.onResume();

        Intent serviceIntent = new Intent(this, FileOperationService.class);
        boolean bound = bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        this.serviceBound = true;
        Log.d(TAG, "bind service ret " + bound);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.serviceBound) {
            unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
    }

    /**
     * Watches raw touches on the touch layout for wide horizontal swipes, then passes every event
     * on and consumes it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // A horizontal swipe longer than half the screen width: to the right on the first tab closes the page,
        // to the left on the last tab jumps back to the first one.
        float stepCount = (float) (DeviceUtils.getScreenWidth() / 2.0);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Any move makes `swipeX` nonzero, which the up handler uses to tell a drag from a
                // plain tap.
                this.swipeX = x;
                this.downY = y;
                break;

            case MotionEvent.ACTION_UP:
                // With a 1080-pixel-wide screen the threshold is 540, so a press at 100 and
                // release at 700 counts as a right swipe. It closes the activity only on the first
                // tab, or when the pager is missing or hidden.
                if (x - this.downX > stepCount && this.swipeX != 0.0f) {
                    this.downX = 0.0f;
                    this.swipeX = 0.0f;
                    if (pager == null ||
                            pager.getVisibility() != View.VISIBLE ||
                            pager.getCurrentItem() <= 0) {
                        finish();
                        return true;
                    }
                } else if (this.downX - x > stepCount && this.swipeX != 0.0f) {
                    this.downX = 0.0f;
                    this.swipeX = 0.0f;

                    // A left swipe on the last tab (index `getCount() - 1`, the all-files tab)
                    // jumps to tab 0 without animation.
                    if (pager != null && pager.getVisibility() == View.VISIBLE &&
                            pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                        pager.setCurrentItem(0, false);
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                this.downX = 0.0f;
                this.swipeX = 0.0f;
                this.downY = 0.0f;
                break;
        }

        // Every touch, including swipes that did nothing, is sent to the `main_tab` view so it
        // still receives input.
        findViewById(R.id.main_tab).dispatchTouchEvent(motionEvent);
        return true;
    }
}
