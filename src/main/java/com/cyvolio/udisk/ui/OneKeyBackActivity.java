/*
 * Backs up the chosen file categories (pictures, video, music, documents, archives) to the
 * attached disk. initList builds five BackupItem rows whose sizes arrive through FileSizeListener,
 * and updateSelectedSize totals the checked rows. The backup button calls startBackup, which
 * starts one CategoryLoader per checked row, each posting to handler. addBackupTask turns each
 * file list into a FileTransferTask, and once loadedCount equals selectedCount it opens the
 * progress dialog and posts BackupCopyRunnable to a new HandlerThread. onBackupFinished or
 * cancelBackup then quit that thread and clear running, while UdiskMonitor reports disk attach
 * changes to onStateChanged between onCreate and onDestroy.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.downloadprovider.filemanager.FileCategoryUtil;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.loader.CategoryLoader;
import com.cyvolio.downloadprovider.filemanager.loader.FileLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.udisk.FileTransferTask;
import com.cyvolio.udisk.OperationSlot;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.UdiskMonitor;
import com.cyvolio.udisk.UdiskStateListener;
import com.cyvolio.udisk.UdiskUtils;
import com.cyvolio.udisk.ui.dialog.ConfirmDialog;
import com.cyvolio.udisk.ui.dialog.MessageDialog;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class OneKeyBackActivity extends Activity implements View.OnClickListener,
		UdiskStateListener {
	LayoutInflater inflater;
	private ListView listView;
	/**
	 * Id returned by UdiskMonitor.addListener; onDestroy hands it back to removeListener so the
	 * monitor stops calling onStateChanged on a destroyed screen.
	 */
	private long mountListenerId;
	/**
	 * 0 - 照片;
	 * 1 - 视频;
	 * 2 - 音乐;
	 * 3 - 文档
	 * 4 - 压缩包
	 */
	BackupItemAdapter adapter;
	BackupItem[] items;
	/**
	 * Copied into items[i].name by position, so this order must match the category assignments in
	 * initList.
	 */
	String[] categoryNames = new String[] { "照片", "视频", "音乐", "文档", "压缩包" };
	 /**
	  * Values are assigned at class load by IdGenerator, so message handling must compare against
	  * these fields rather than literal numbers.
	  */
	 static final int MSG_PROGRESS = IdGenerator.nextId();
	 static final int MSG_SPEED = IdGenerator.nextId();
	 static final int MSG_FILE_FINISHED = IdGenerator.nextId();
	 static final int MSG_SAME_FILE = IdGenerator.nextId();
	 static final int MSG_ERROR = IdGenerator.nextId();
	
	/**
	 * Every CategoryLoader started in startBackup delivers its results to this handler.
	 */
	Handler handler = new BackupMessageHandler(this);
	private Handler backupHandler;
	ProgressDialog progressDialog;
	/**
	 * Volatile so a write on one thread is seen by readers on other threads; addBackupTask clears
	 * it just before a new backupThread starts.
	 */
	volatile boolean cancelled = false;
	private HandlerThread backupThread;
	private BackupTransferCallback transferCallback = new BackupTransferCallback(this);
	/**
	 * Number of loaders startBackup launched; addBackupTask compares loadedCount with it to tell
	 * when every category has reported.
	 */
	private int selectedCount = 0;
	int loadedCount = 0;

	/**
	 * Total number of files queued in transferTasks for this run, handed to showProgressDialog.
	 */
	int backupFileCount = 0;
	int errorCount = 0;
	int okCount = 0;
	int otherCount = 0;
	int sameCount = 0;
	/**
	 * Free bytes on the disk, zeroed whenever no disk is attached; startBackup refuses to start
	 * when it is below selectedSize.
	 */
	long freeSize = 0;
	/**
	 * Set by updateSelectedSize; a value of 0 makes startBackup return without any message.
	 */
	private long selectedSize = 0;
	List<FileTransferTask> transferTasks = new ArrayList<FileTransferTask>(); 
	/**
	 * Blocks a second start while a run is active; set by startBackup and cleared by
	 * onBackupFinished and cancelBackup.
	 */
	private boolean running = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_key_back);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (ListView) findViewById(R.id.target_list);
		initList();
		initTitleBar();
		findViewById(R.id.btn_backup).setOnClickListener(this);
		// Applies the current attach state once before registering, so the space label is correct
		// even if no change event ever arrives.
		int mode = UDiskConfig.getInstance().getMode();
		onStateChanged(mode);
		mountListenerId = UdiskMonitor.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		UdiskMonitor.getInstance().removeListener(mountListenerId);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTitleBar() {
		findViewById(R.id.titlebar_left).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.titlebar_title);
		title.setText(R.string.one_key_backup);
		title.setOnClickListener(this);
	}
	/**
	 * All five rows start unselected with size 0; loadStorageUsage fills in the real sizes later
	 * through its listener.
	 */
	private void initList() {
		items = new BackupItem[5];
		for (int i = 0; i < items.length; ++i) {
			items[i] = new BackupItem(this);
			items[i].selected = false;
			items[i].name = categoryNames[i];
			items[i].size = 0;
		}
		items[0].file = FileCategory.E_PICTURE_CATEGORY;
		items[1].file = FileCategory.E_VIDEO_CATEGORY;
		items[2].file = FileCategory.E_MUSIC_CATEGORY;
		items[3].file = FileCategory.E_BOOK_CATEGORY;
		items[4].file = FileCategory.E_ZIP_CATEGORY;
		adapter = new BackupItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FileItemClickListener(this));
		loadStorageUsage();
	}

	final void loadStorageUsage() {
		UDiskConfig config = UDiskConfig.getInstance();
		// The result goes to FileSizeListener, which is given this activity.
		config.queryStorageUsage(0, new FileSizeListener(this));
	}
	
	
	/**
	 * Example: photos at 30 MB and music at 20 MB checked gives selectedSize 50 MB and a formatted
	 * line with that size; with nothing checked the line is hidden and selectedSize drops to 0,
	 * which disables startBackup.
	 */
	final void updateSelectedSize() {
		long size = 0;
		boolean hasSelection = false;
		for (int i = 0; i < items.length; ++i) {
			if (items[i].selected) {
				size += items[i].size;
				hasSelection = true;
			}
		}
		selectedSize = size;
		View view = findViewById(R.id.udisk_space_bkg);
		if (!hasSelection) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			String format = getResources().getString(R.string.backup_file_space_format);
			String sizeStrings = UdiskUtils.formatSize(size);
			String text = String.format(format, sizeStrings);
			TextView details = (TextView)findViewById(R.id.selected_space_details);
			details.setText(text);
		}
		
	}
	
	/**
	 * Mode 0 means no disk, so the label and freeSize are reset without a query; otherwise
	 * SpaceInfoListener receives the current usage.
	 */
	private void refreshUdiskSpace() {
		int mode = UDiskConfig.getInstance().getMode();
		if (mode == 0) {
			TextView details = (TextView) findViewById(R.id.udisk_space_details);
			details.setText(R.string.no_udisk_attached);
			freeSize = 0;
		} else {			
			UDiskConfig.getInstance().queryCurrentUsage(new SpaceInfoListener(this));
		}
	}

	/**
	 * quit() does not wait for the thread to end; startBackup later refuses to run while
	 * backupThread is still alive.
	 */
	final void cancelBackup() {
		cancelled = true;
		backupThread.quit();
		running = false;
		AppLog.info("OneKeyBackActivity", "cancelBackup()");
	}
	
	/**
	 * Clears the per-run counters and queued tasks so a new run does not count files from the
	 * previous one.
	 */
	private void resetBackupState() {
		selectedCount = 0;
		loadedCount = 0;
		errorCount = 0;
		backupFileCount = 0;
		transferTasks.clear();
		transferCallback.reset();
	}
	/**
	 * Checks run in this order: disk attached, not already running and something selected, enough
	 * free space, no previous backup thread still alive. Only then does it start one
	 * CategoryLoader per selected category, with results going to handler.
	 */
	private void startBackup() {
		UDiskConfig config = UDiskConfig.getInstance();
		int mode = config.getMode();
		if (mode == 0) {
			Toast.makeText(this, R.string.backup_err_no_disk, Toast.LENGTH_LONG).show();
			freeSize = 0;
			return;
		}
		
		// Repeat presses during a run and presses with nothing selected are ignored here.
		if (running || selectedSize == 0) return;
		// 剩余空间不足
		if (freeSize < selectedSize) {
			Toast.makeText(this, R.string.backup_err_udisk_nospace, Toast.LENGTH_LONG).show();
			return;
		}
		// A thread told to quit by cancelBackup may still be finishing; starting now would replace
		// backupThread while the old one runs.
		if (backupThread != null && backupThread.isAlive()) {
			Toast.makeText(this, R.string.backup_err_canceling_task,
					Toast.LENGTH_LONG).show();
			return;
		}
		// Must come before the loop, which counts selectedCount up from 0.
		resetBackupState();
		running = true;
		AppLog.info("OneKeyBackActivity", "doBackup()");
		for (int i = 0; i < items.length; ++i) {
			if (items[i].selected) {
				selectedCount++;
				FileLoader loader = new CategoryLoader(items[i].file);
				loader.setLocation(0);
				loader.load(handler);
			}
		}
	}

	/**
	 * Maps a loader category index through FileCategoryUtil to a position in items. Returns -1 when
	 * no item holds that category.
	 */
	final int indexOfCategory(int category) {
		FileCategory item = FileCategoryUtil.getCategory(category);
		for (int i = 0; i < items.length; ++i) {
			if (items[i].file.equals(item)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Closes the dialog and stops the copy thread. With errorno 0 and otherCount 0 a plain success
	 * toast shows; with errorno 0 and, say, okCount 8 and otherCount 2, those two numbers fill
	 * backup_error_fomat; any nonzero errorno shows a failure dialog instead.
	 */
	final void onBackupFinished(int errorno) {
		progressDialog.cancel();
		backupThread.quit();
		running = false;
		AppLog.info("OneKeyBackActivity", "showErrorDialog()");
		if (errorno == 0) {
			if (otherCount == 0) {
				Toast.makeText(this, R.string.backup_success, Toast.LENGTH_SHORT).show();
			} else {
				String format = getResources().getString(R.string.backup_error_fomat);
				String text = String.format(format, okCount, otherCount);
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			};
		} else {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage("备份失败");
			dialog.show();
		}
	}
	
	@Override
	public void onStateChanged(int state) {
		// Same meaning as mode 0 in refreshUdiskSpace: no disk attached.
		if (state == 0) {
			TextView details = (TextView) findViewById(R.id.udisk_space_details);
			details.setText(R.string.no_udisk_attached);
			freeSize = 0;
		} else {
			refreshUdiskSpace();
		}
	}

	/**
	 * A new dialog is built for every run, and its cancel button goes to BackupCancelListener.
	 */
	private void showProgressDialog(int max) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelButton("取消", new BackupCancelListener(this));
		String display = String.format("%d/%d", 0, max);
		progressDialog.setTitleText(R.string.backup_running);
		progressDialog.setProgress(0);
		progressDialog.setSpeedText(String.format(getResources().getString(R.string.backup_dilog_speed_format), "0B/s"));
		progressDialog.setCountText("");
		progressDialog.show();
	}
	
	void showConflictDialog(final OperationSlot slot) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setCheckText("所有同名文件采用相同操作");
				// Mode 2 selects the folder wording; every other mode uses the file wording.
				if (slot.mode == 2) {
					dialog.setMessage("目标文件夹包含同名文件夹：" + slot.path);
				} else {
					dialog.setMessage("目标文件夹包含同名文件：" + slot.path);
				}
				dialog.setPositiveButton("保留并重命名", new SameFileOverwriteListener(this, dialog, slot));
				dialog.setNegativeButton("跳过该文件", new SameFileSkipListener(this, dialog, slot));
				dialog.show();
	}
	
	/**
	 * The completion check compares loadedCount with selectedCount and does not change either one.
	 * Null or empty lists add no task but still reach that check.
	 */
	void addBackupTask(List<XLFile> files) {
		if (files != null && files.size() > 0) {
			String dst = UDiskManager.getDstPath2(files, true);
			// A null destination drops these files from the run without adding them to
			// backupFileCount.
			if (dst != null) {
				backupFileCount += files.size();
				FileTransferTask task = new FileTransferTask(files, dst);
				task.setListener(transferCallback);
				transferTasks.add(task);
				AppLog.info("OneKeyBackActivity", "backup " + files.get(0).path + ", num = " + files.size());
			}
		}
		// Example: with two categories selected, the first result leaves loadedCount at 1 of 2 and
		// only queues a task; when the counts match, the dialog opens and the copy work is posted
		// to a new HandlerThread.
		if (loadedCount == selectedCount) {
			showProgressDialog(backupFileCount);
			// Cleared before the thread starts so an earlier cancel does not stop the new run.
			cancelled = false;
			backupThread = new HandlerThread("one-key-back");
			backupThread.start();
			backupHandler = new Handler(backupThread.getLooper());
			backupHandler.post(new BackupCopyRunnable(this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The back icon and the title both close the screen.
		case R.id.titlebar_left:
		case R.id.titlebar_title:
			finish();
			break;

		case R.id.btn_backup:
			startBackup();
			break;
		}
	}
}
