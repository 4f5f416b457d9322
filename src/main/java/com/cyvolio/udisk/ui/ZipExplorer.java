/*
 * An activity that browses an archive's contents after they have been unpacked into the
 * ZipCacheManager cache directory. The cache subfolder named by the cache_path extra becomes the
 * root. navigateTo records the current path, shows its segments under the archive name in the
 * folder selector, and starts a ZipListThread for that path. Taps open directories through
 * navigateTo and files by category, and back climbs one level until the root is reached. When an
 * extra asks for it, the activity also listens for a U-disk detached broadcast for as long as it
 * lives.
 */
package com.cyvolio.udisk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.loader.CategoryLoader;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.udisk.R;
import com.cyvolio.udisk.UDiskManager;
import com.cyvolio.udisk.UDiskStat;
import com.cyvolio.udisk.ZipCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZipExplorer extends Activity implements
		android.widget.AdapterView.OnItemClickListener {
	private static final String TAG = ZipExplorer.class.getSimpleName();
	private ListView fileListView;
	private FolderSelector folderSelector;
	String currentPath;
	ZipFileAdapter adapter;
	private String zipPath;
	private boolean cacheToDb = false;
	private IndexCallback navigateListener = new ZipLevelListener(this);
	String[] pathSegments;
	XLFile selectedFile;
	StorageObserver storageObserver;
	private File rootDir;
	private StorageListener storageListener = new ZipLoadHandler(this);
	/**
	 * Entries of the current directory. onItemClick indexes into it by list position, so it must
	 * hold the same items in the same order as the adapter.
	 */
	List<XLFile> files = new ArrayList<XLFile>();
	BroadcastReceiver detachReceiver = null;

	private void openCachedZip(String cachedPath) {
		ZipCacheManager c = new ZipCacheManager(this);
		File parentDir = c.getCacheDir();
		// The cache_path extra is resolved under the cache directory; every path passed to
		// navigateTo must start with this root's path.
		rootDir = new File(parentDir, cachedPath);
		navigateTo(rootDir.getPath());
	}

	private void registerDetachReceiver() {
		detachReceiver = new ZipDetachReceiver(this);
		IntentFilter unmount = new IntentFilter();
		unmount.addAction("com.cyvolio.udisk.UDISK_DETACHED");
		// Registered only on request, which is why onDestroy checks the field before
		// unregistering.
		registerReceiver(detachReceiver, unmount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zip_file_explorer);
		storageObserver = new StorageObserver(storageListener);
		folderSelector = (FolderSelector) findViewById(R.id.et_navigate);
		fileListView = (ListView) findViewById(R.id.lv_file_list);
		adapter = new ZipFileAdapter(this);
		fileListView.setAdapter(adapter);
		fileListView.setOnItemClickListener(this);
		folderSelector.setOnClickListener(navigateListener);
		View emptyView = findViewById(R.id.emptyRl);
		fileListView.setEmptyView(emptyView);
		Intent intent = getIntent();
		zipPath = intent.getStringExtra("zip_path");
		cacheToDb = intent.getBooleanExtra("cache_to_db", false);
		String cachedPath = intent.getStringExtra("cache_path");
		openCachedZip(cachedPath);
		TextView titleTv = (TextView) findViewById(R.id.titlebar_title);
		ImageView backIv = (ImageView) findViewById(R.id.titlebar_left);
		titleTv.setText(zipPath);
		CloseClickListener2 l4 = new CloseClickListener2(this);
		backIv.setOnClickListener(l4);
		titleTv.setOnClickListener(l4);
		if (intent.getBooleanExtra("exit_when_detached", false)) {
			registerDetachReceiver();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		XLFile f1 = files.get(position);
		if (f1.isDirectory()) {
			navigateTo(f1.getPath());
		} else {
			openFile(f1);
		}
	}

	private void openFile(XLFile f1) {
		if (f1.category == FileCategory.E_PICTURE_CATEGORY) {
			List<XLFile> pics = new ArrayList<XLFile>();
			int pos = -1;
			for (int i = 0; i < files.size(); i++) {
				XLFile cur = files.get(i);
				if (cur.category == FileCategory.E_PICTURE_CATEGORY) {
					// pos is the index of the first match within the picture sublist, not within
					// files. For [dir, a.jpg, b.mp3, c.jpg], a tap on c.jpg gives pics [a.jpg,
					// c.jpg] and pos 1.
					if (pos == -1 && cur.equals(f1)) {
						pos = pics.size();
					}
					pics.add(cur);
				}
			}
			UDiskManager.openImages(pics, pos);
			UDiskStat.traceEvent2("open_picture");
		} else if (f1.category == FileCategory.E_MUSIC_CATEGORY) {
			UDiskStat.traceEvent2("play_music");
			openInMainTabs(f1);
		} else if (f1.category == FileCategory.E_ZIP_CATEGORY) {
			// An archive inside an archive is not opened; a short toast is shown instead.
			Toast.makeText(this, "暂不支持打开压缩包中的压缩包", Toast.LENGTH_SHORT).show();
		} else {
			// Videos and books are only traced for statistics before the shared openFile call.
			switch (f1.category) {
			case E_VIDEO_CATEGORY:
				UDiskStat.traceEvent2("play_video");
				break;
			case E_BOOK_CATEGORY:
				UDiskStat.traceEvent2("open_doc");
				break;
			default:
				break;
			}
			UDiskManager.openFile(f1);
		}
	}

	void navigateTo(String path) {
		AppLog.debug(TAG, "setPath() " + path);
		currentPath = path;
		// Strips the root prefix. For root '/c/z' and path '/c/z/a/b', resPath is '/a/b';
		// splitting gives ['', 'a', 'b'], and dropping the leading empty string leaves ['a', 'b'].
		// The root itself gives no segments.
		String resPath = path.substring(rootDir.getPath().length());
		if (resPath.equals("")) {
			pathSegments = new String[0];
		} else {
			String[] segs1 = resPath.split(File.separator);
			pathSegments = Arrays.copyOfRange(segs1, 1, segs1.length);
		}
		folderSelector.setPath(zipPath, pathSegments);
		AppLog.debug(TAG, "resPath = " + resPath);
		// The directory is listed on a ZipListThread rather than here, so files still holds the
		// previous listing when this method returns.
		ZipListThread t = new ZipListThread(this, path);
		t.start();
	}

	@Override
	public void onBackPressed() {
		// At the root navigateUp returns false, and the default back handling runs.
		if (!navigateUp()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (detachReceiver != null) {
			// Unregistering a receiver that was never registered throws IllegalArgumentException,
			// hence the null check.
			unregisterReceiver(detachReceiver);
		}
		super.onDestroy();
	}

	private boolean navigateUp() {
		File curDir = new File(currentPath);
		boolean handled;
		// Below the root, moves to the parent directory and reports the back press as handled.
		if (!currentPath.equals(rootDir.getPath())) {
			navigateTo(curDir.getParent());
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	public void openInMainTabs(XLFile f1) {
		// finish() only schedules the close, so the rest of this method still runs and starts
		// MainTabsPager.
		finish();
		selectedFile = f1;
		// The music category is loaded for location 0, with results going to storageObserver,
		// whose listener is this activity's ZipLoadHandler.
		CategoryLoader loader = new CategoryLoader(
				FileCategory.E_MUSIC_CATEGORY);
		loader.setLocation(0);
		loader.load(storageObserver);
		Intent intent = new Intent(this, MainTabsPager.class);
		// The extras pass the category code, the chosen entry's name, location 0 and a force-load
		// flag under MainTabsPager's keys.
		intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.MESSAGE",
				MainTabsPager.getCategoryCode(f1.category));
		intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_NAME", f1.getName());
		intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.SEL_LOCATION", 0);
		intent.putExtra("com.cyvolio.udisk.ui.MainTabsPager.FORCE_LOAD", true);
		startActivity(intent);
	}

}
