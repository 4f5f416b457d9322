/*
 * Main screen of the disk app: it shows a grid of six file categories with counts, a disk-space
 * chart and a location switch, or a no-disk view when no mode applies. UdiskMonitor mode changes
 * and the switch feed updateViewForMode, which picks a page through showPage. Each visible page
 * sets selectedLocation, starts a load thread for that location and rebuilds the space chart
 * through refreshSpaceInfo, while updateCategoryCounts applies a category list to the grid.
 * selectedLocation is shared with MainTabsPager: openTabsPager sends it, and onActivityResult
 * replaces it with the result code. Listeners registered in onCreate and setupFileCategories are
 * removed in onDestroy.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.xunlei.udisk.wificonnect.WiFiConnectActivity;
import com.cyvolio.downloadprovider.update.UpdateManager;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileCategoryInfo;
import com.cyvolio.downloadprovider.filemanager.model.FileListCallback;
import com.cyvolio.downloadprovider.filemanager.model.FileCategoryObserver;
import com.cyvolio.downloadprovider.filemanager.model.FileModel;
import com.cyvolio.downloadprovider.filemanager.model.FileModelListener;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.DeviceUtils;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.downloadprovider.receiver.BaseNetworkReceiver;
import com.cyvolio.downloadprovider.receiver.ReceiverRegistry;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskConfig;
import com.cyvolio.udisk.UDiskStat;
import com.cyvolio.udisk.UdiskMonitor;
import com.cyvolio.udisk.UdiskStateListener;
import com.cyvolio.udisk.control.DiskInfoView;
import com.cyvolio.udisk.control.SwitchView;
import com.cyvolio.udisk.ui.dialog.UDiskSpaceDialog;

import java.util.List;

public class MainActivity extends Activity implements android.view.View.OnClickListener, android.view.View.OnTouchListener, UdiskStateListener {
	
	/**
	 * Id returned by UdiskMonitor.addListener in onCreate; onDestroy passes it back to
	 * removeListener.
	 */
	private long modeListenerId;
	/**
	 * Message ids are drawn from IdGenerator.nextId in declaration order when the class loads;
	 * MSG_FILE_CHANGED is purged from mainHandler in unregisterListeners.
	 */
	public static final int MSG_SPACE_REFRESH;
	public static final int MSG_MOUNT_CHANGED;
	public static final int MSG_SCAN_DONE;
	public static final int MSG_FILE_CHANGED;

	static {
		MSG_SPACE_REFRESH = IdGenerator.nextId();
		MSG_MOUNT_CHANGED = IdGenerator.nextId();
		MSG_SCAN_DONE = IdGenerator.nextId();
		MSG_FILE_CHANGED = IdGenerator.nextId();
	}
	
	/**
	 * Replaced by a new dialog on each space-layout click that resolves to a mode.
	 */
	private UDiskSpaceDialog progressDialog;
	private SwitchView locationSwitch;	
	private View noUDiskView;
	private View containerView;
	private View spaceLayout;
	private FileTypeAdapter categoryAdapter;
	/**
	 * Listener handed to the StorageObserver held in mainHandler.
	 */
	private OperationMessageListener fileCategoryHandler;
	
	/**
	 * Six category tiles built in setupFileCategories; updateCategoryCounts rewrites their counts
	 * in place, and categoryAdapter shows them.
	 */
	FileTypeItem categories[];
	StorageObserver mainHandler;
	private FileModel fileModel;
	/**
	 * Swipe tracking for onTouch; touchLastX stays 0 until a move event, which is how a tap
	 * without movement is told apart from a swipe.
	 */
	private float touchDownX;
	private float touchDownY;
	private float touchLastX;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long lastBackPressTime;
    /**
     * 0 is the phone location, and 2 and 1 are the disk locations chosen for modes 1 and 2; the
     * value picks the space title and is passed to the load thread and to MainTabsPager.
     */
    int selectedLocation;
    /**
     * Set once a category list has been applied; until then onResume does not restart the count
     * load.
     */
    boolean categoriesLoaded;
	private FileListCallback fileListener;
	private FileModelListener modelListener;
	protected String logTag;
	/**
	 * Created in the constructor and registered with ReceiverRegistry while the categories are set
	 * up.
	 */
	private final BaseNetworkReceiver mediaListener;
	private PopupWindow popupWindow;
	private ViewGroup popupContainer;
	
	/**
	 * A switch that is on always shows page 1, the phone location. Otherwise the configured mode
	 * picks page 2 for mode 1, page 3 for mode 2, and the no-disk page 4 for any other mode.
	 */
	void updateViewForMode(boolean mount) {
		if (mount) {
			showPage(1);
			return;
		} else {
			switch (UDiskConfig.getInstance().getMode()) { 
				case 1:
					showPage(2);					
					break;
				case 2:
					showPage(3);
					break;
				default:
					showPage(4);
					break;
			}
		}
	}

	/**
	 * The drawer buttons and the title-bar left icon share one DrawerClickListener.
	 */
	private void setupDrawer() {
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		View drawerView = findViewById(R.id.left_drawer);
		DrawerItemClickListener itemClickListener =  new DrawerItemClickListener(this, drawerLayout, drawerView);
		DrawerClickListener drawerClickListener = new DrawerClickListener(this, drawerLayout, drawerView);
		String[] drawerItemStrs = getResources().getStringArray(R.array.left_draw_list);
		
		drawerView.findViewById(R.id.btn_setting).setOnClickListener(drawerClickListener);
		drawerView.findViewById(R.id.btn_feedback).setOnClickListener(drawerClickListener);
		drawerView.findViewById(R.id.wifi_setting).setOnClickListener(drawerClickListener);
		drawerView.findViewById(R.id.one_key_backup).setOnClickListener(drawerClickListener);  
		((ImageView)findViewById(R.id.titlebar_left)).setOnClickListener(drawerClickListener);
	}
	
	/**
	 * Pages 1, 2 and 3 set selectedLocation to 0, 2 and 1. Page 4 shows only the no-disk view and
	 * keeps the previous location.
	 */
	private void showPage(int page) {
		if (page == 4) {
			noUDiskView.setVisibility(View.VISIBLE);
			containerView.setVisibility(View.GONE);
			spaceLayout.setVisibility(View.GONE);
		} else {
			noUDiskView.setVisibility(View.GONE);
			containerView.setVisibility(View.VISIBLE);
			spaceLayout.setVisibility(View.VISIBLE);
			switch (page) {
				case 1:
					selectedLocation = 0;
					break;
				case 2:
					selectedLocation = 2;
					break;
				case 3:
					selectedLocation = 1;
					break;
			}
			// Every visible page reloads the counts and the chart for the location just set.
			startCategoryCountLoad();
			refreshSpaceInfo();
		}
	}
	
	/**
	 * Seven chart segments keyed 0 to 6: segment 0 is the background, with a resolved colour and
	 * no label, and 1 to 6 pair colour and label resources for video, image, document, audio, zip
	 * and other files.
	 */
	private void setupDiskInfo() {
		DiskInfoView diskInfoView = (DiskInfoView) findViewById(R.id.disk_space_details);
		diskInfoView.addSegment(0, getResources().getColor(R.color.color_disk_space_info_bkg), 0);
		diskInfoView.addSegment(1, R.color.doughnutchart_video, R.string.fileexplorer_video);
		diskInfoView.addSegment(2, R.color.doughnutchart_image, R.string.fileexplorer_photo);
		diskInfoView.addSegment(3, R.color.doughnutchart_document, R.string.fileexplorer_files);
		diskInfoView.addSegment(4, R.color.doughnutchart_audio, R.string.fileexplorer_music);
		diskInfoView.addSegment(5, R.color.doughnutchart_zip, R.string.fileexplorer_zip);
		diskInfoView.addSegment(6, R.color.doughnutchart_other, R.string.fileexplorer_other);
	}

	/**
	 * Request code 100 is matched in onActivityResult, which takes the pager's result code as the
	 * new selectedLocation.
	 */
	final void openTabsPager(int message) {
		Intent intent = new Intent(this, MainTabsPager.class);
		intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_LOCATION", selectedLocation);
		intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.MESSAGE", message);
		startActivityForResult(intent, 100);
	}
	
	/**
	 * Clears the chart and shows a zero-usage placeholder. A fresh DiskUsageTracker is then built
	 * on each call and reports through a DiskInfoUpdateListener that holds the chart and text
	 * views.
	 */
	final void refreshSpaceInfo() {
		DiskInfoView diskInfoView = (DiskInfoView) findViewById(R.id.disk_space_details);
		TextView spaceTitle = (TextView) findViewById(R.id.space_title);
		TextView diskDesc = (TextView) findViewById(R.id.udisk_space);
		diskInfoView.resetSegments();
		// Location 0 is the phone; any other value means the disk.
		if (selectedLocation == 0) {
			spaceTitle.setText(R.string.phone_space);
		} else {
			spaceTitle.setText(R.string.udisk_space);
		}
		// A fixed label prefix followed by 0G/0G stays until the tracker's listener writes real
		// figures.
		diskDesc.setText((new StringBuilder("\u5DF2\u7528\uFF1A")).append("0G").append("/").append("0G").toString());
		DiskUsageTracker diskUsageTracker = new DiskUsageTracker(this);
		diskUsageTracker.setListener(new DiskInfoUpdateListener(this, diskInfoView, diskDesc));
		diskUsageTracker.refresh();
		diskUsageTracker.loadDiskInfo();
	}

	/**
	 * A value of -1 from resolveLocationMode means no dialog; modes 1 and 2 arrive here already
	 * swapped to 2 and 1.
	 */
	private void showSpaceDialog(int udiskMode) {
		if (udiskMode != -1) {
			progressDialog = new UDiskSpaceDialog(this, udiskMode);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} 
	}
	
	private void setupLocationSwitch() {
		locationSwitch = (SwitchView) findViewById(R.id.location_switch);
		// Switch changes go to MainActivityDiskStateListener; syncLocationSwitch reads the
		// switch's on state back.
		locationSwitch.setOnCheckedChangeListener(new MainActivityDiskStateListener(this));
	}
	
	/**
	 * The page is derived from the switch's current state, not from the configured mode directly.
	 */
	private void syncLocationSwitch() {
		this.updateViewForMode(locationSwitch.isOn());
	}
	
	/**
	 * Tears down UDiskStat and cancels every notification this app has posted; it runs on destroy
	 * and on exit through the back key.
	 */
	private void clearNotifications() {
		UDiskStat.uninit();
		((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancelAll();
	}
	
	/**
	 * Builds the tiles with zero counts and wires them into container1 through GridRowsObserver.
	 * It also registers the model, file-category and media listeners that unregisterListeners
	 * later removes, and it sets containerView, which showPage needs.
	 */
	private void setupFileCategories() {
		categories = new FileTypeItem[]{
			new FileTypeItem("\u89C6\u9891", R.drawable.frame_filemanager_video_icon, 0, FileCategory.E_VIDEO_CATEGORY), 
			new FileTypeItem("\u56FE\u7247", R.drawable.frame_filemanager_image_icon, 0, FileCategory.E_PICTURE_CATEGORY), 
			new FileTypeItem("\u6587\u6863", R.drawable.frame_filemanager_doc_icon, 0, FileCategory.E_BOOK_CATEGORY), 
			new FileTypeItem("\u97F3\u4E50", R.drawable.frame_filemanager_music_icon, 0, FileCategory.E_MUSIC_CATEGORY), 
			new FileTypeItem("\u538B\u7F29\u5305", R.drawable.frame_filemanager_zip_icon, 0, FileCategory.E_ZIP_CATEGORY), 
			new FileTypeItem("\u6240\u6709\u6587\u4EF6", R.drawable.frame_filemanager_all_file, 0, FileCategory.E_XLDIR_CATEGORY)
		};
		categoryAdapter = new FileTypeAdapter(this, this);
		containerView = findViewById(R.id.container1);
		GridRowsObserver gridRowsObserver = new GridRowsObserver(this, this, (LinearLayout)containerView, 3, 2);
		gridRowsObserver.setAdapter(categoryAdapter);
		gridRowsObserver.setItemClickListener(new MainActivityItemClickListener(this));
		fileCategoryHandler = new OperationMessageListener(this);
		mainHandler = new StorageObserver(fileCategoryHandler);
		FileCategoryObserver.addListener(modelListener);
		registerMediaReceiver();
		fileModel = FileModel.getInstance();
		fileModel.addListener(fileListener);
	}
	
	/**
	 * Mirrors setupFileCategories; fileModel is nulled so that a second call skips the model
	 * removal.
	 */
	private void unregisterListeners() {
		FileCategoryObserver.removeListener(modelListener);
		unregisterMediaReceiver();
		if (fileModel != null) {
			fileModel.removeListener(fileListener);
			fileModel = null;
		}
		mainHandler.removeMessages(MSG_FILE_CHANGED);
	}
	
	private void registerMediaReceiver() {
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED); 
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);  
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);  
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);  
        mediaFilter.addDataScheme("file");
        ReceiverRegistry.register(mediaListener);
    }	
	
	private void unregisterMediaReceiver() {
		ReceiverRegistry.unregister(mediaListener);
	}
	
	// maps the udisk mode to the dialog's location, -1 when no dialog applies
	private int resolveLocationMode() {
		// For example, mode 1 returns 2, mode 2 returns 1, and mode 0 returns -1.
		int udiskMode = UDiskConfig.getInstance().getMode();
		if (udiskMode == 1) {
			udiskMode = 2;
		} else if (udiskMode == 2) {
			udiskMode = 1;
		} else {
			udiskMode = -1;
		}
		return udiskMode;		
	}
	
	/**
	 * Listeners are built here with this activity so that they exist before onCreate registers
	 * them; mediaListener is final and set only here.
	 */
	public MainActivity() {
		touchDownX = 0.0F;
		touchDownY = 0.0F;
		touchLastX = 0.0F;
		progressDialog = null;
		lastBackPressTime = 0L;
		selectedLocation = 0;
		categoriesLoaded = false;
		fileListener = new FileListListener(this);
		modelListener = new MainActivityFileListener(this);
		logTag = getClass().getSimpleName();
		popupWindow = null;
		popupContainer = null;
		mediaListener = new SdCardStateReceiver(this);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		UDiskStat.init(this);
		UpdateManager.checkUpdate(this);
		setupFileCategories();
		noUDiskView = findViewById(R.id.no_udisk_view);
		noUDiskView.setVisibility(View.GONE);
		noUDiskView.findViewById(R.id.btn_connect_wifi).setOnClickListener(this);
		spaceLayout = findViewById(R.id.space_layout);
		findViewById(R.id.main_layout).setOnTouchListener(this);
		setupLocationSwitch();
		
		// The container, no-disk view, space layout and switch must already be set up, because
		// onStateChanged ends in syncLocationSwitch and showPage.
		int state = UDiskConfig.getInstance().getMode();
		onStateChanged(state);
		// The listener is added after the first onStateChanged call, so the initial mode is
		// applied once by hand above.
		modeListenerId = UdiskMonitor.getInstance().addListener(this);
		// Mode 1 gives location 2, mode 2 gives 1, and anything else gives 0; syncLocationSwitch
		// then redraws from the switch state.
		if (state == 1) {
			selectedLocation = 2;
		} else if (state == 2) {
			selectedLocation = 1;
		} else {
			selectedLocation = 0;
		}
		syncLocationSwitch();		
		setupDiskInfo();
		setupDrawer();
	}
	
	/**
	 * Any non-zero mode clears the shared FileModel and starts a new scan with both flags true
	 * before the page is redrawn; mode 0 only redraws.
	 */
	public void onStateChanged(int state) {
		AppLog.info(logTag, (new StringBuilder("onMountModeChanged=")).append(state).toString());
		if (state != 0) {
			fileModel = FileModel.getInstance();
			fileModel.clear();
			fileModel.scan(true, true);
		}
		syncLocationSwitch();
	}
	
	/**
	 * The monitor listener is removed by its saved id first, then the model and media listeners,
	 * then stats and notifications.
	 */
	protected void onDestroy() {
		Log.d(logTag, "onDestroy()");
		UdiskMonitor.getInstance().removeListener(modeListenerId);
		unregisterListeners();
		clearNotifications();
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean flag;
		AppLog.debug(logTag, "onKeyDown");
		// The back key (code 4) is always consumed; other keys go to the default handling.
		flag = true;
		switch (keyCode) {
			default:
				flag = super.onKeyDown(keyCode, keyEvent);
				break;
			case 4:
				// a second back press within two seconds exits the app
				if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
					Toast.makeText(this, R.string.next_clik_exit, Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					// Finishes the activity, clears notifications and ends the whole process with
					// System.exit(0).
					finish();
					clearNotifications();					
					System.exit(0);
				}
				break;
		}
		return flag;
	}

	protected void onResume() {
		super.onResume();
		// The switch is on only for the phone location, so a location returned by MainTabsPager
		// shows here.
		locationSwitch.setChecked(selectedLocation == 0);
		// Counts are reloaded only after the first list has arrived; the space chart is refreshed
		// on every resume.
		if (categoriesLoaded)
			startCategoryCountLoad();
		refreshSpaceInfo();
	}
	
	/**
	 * Each call starts a new MainActivityLoadThread for the current location; nothing here stops
	 * an earlier load that is still running.
	 */
	public void startCategoryCountLoad() {
		(new MainActivityLoadThread(this, selectedLocation)).start();
	}
	
	/**
	 * A null list leaves the counts and categoriesLoaded unchanged. Each tile is reset to 0 and
	 * then takes the count of every entry whose category equals its own, so the last match wins.
	 * Example: entries for video 3 and zip 1 give video 3, zip 1 and 0 for the other four tiles.
	 */
	public void updateCategoryCounts(List<FileCategoryInfo> fileCategoryList) {
		if (fileCategoryList == null) return;
		for (int i = 0; i < categories.length; i++) {
			FileTypeItem fileTypeItem;
			int j;
			fileTypeItem = categories[i];
			fileTypeItem.count = 0;
			for (j = 0; j < fileCategoryList.size(); j++) {
				if (fileTypeItem.category.equals(((FileCategoryInfo)fileCategoryList.get(j)).category))
					fileTypeItem.count = ((FileCategoryInfo)fileCategoryList.get(j)).count;
			}
			Log.d(logTag, (new StringBuilder(String.valueOf(fileTypeItem.count))).append(":").append(fileTypeItem.category).toString());
		}
		categoriesLoaded = true;
		categoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Any result code from request 100 becomes the location, so a cancelled result (code 0)
	 * selects the phone.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 100))
		selectedLocation = resultCode;		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The Wi-Fi button opens WiFiConnectActivity, the space layout opens the dialog for the
	 * current mode, and the right title icon opens SettingActivity.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
			case R.id.btn_connect_wifi:
				startActivity(new Intent(this, WiFiConnectActivity.class));
				break;
			case R.id.space_layout:
				showSpaceDialog(resolveLocationMode());
				break;
			case R.id.titlebar_right_iv:
				startActivity(new Intent(MainActivity.this, SettingActivity.class));
				break;
		}
	}
	
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Actions 0, 2, 1 and 3 are the MotionEvent DOWN, MOVE, UP and CANCEL codes.
		int action = motionEvent.getAction();
		float motionX = motionEvent.getX();
		float motionY = motionEvent.getY();
		// Half the screen width is the swipe threshold. Example: on a 1080-pixel-wide screen, a
		// press at x 900 released at x 300 travels 600, which exceeds 540.
		float screenWidth = (float) (DeviceUtils.getScreenWidth() / 2.0);
		
		switch (action) {
			case 0:
				touchDownX = motionX;
				touchDownY = motionY;
				break;
			case 2:
				touchLastX = motionX;
				touchDownY = motionY;
				break;
			case 1:
				// a swipe to the left over half the screen width opens the tabs pager
				if (touchDownX - motionX > screenWidth && touchLastX != 0.0F) {
					touchLastX = 0F;
					touchDownX = 0F;
					openTabsPager(0);
				} 
				break;
			case 3:
				// Cancel resets the gesture so that a later release cannot open the pager.
				touchDownX = 0F;
				touchLastX = 0F;
				touchDownY = 0F;
				break;
		}
		// Every event is forwarded to main_layout_1 and then reported as handled, so child views
		// still get touches while swipes are watched here.
		findViewById(R.id.main_layout_1).dispatchTouchEvent(motionEvent);
		return true;
	}
}
