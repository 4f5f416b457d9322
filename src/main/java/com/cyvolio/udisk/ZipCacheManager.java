/*
 * Opens RAR and ZIP archives by extracting them into a cache folder and showing the result in
 * ZipExplorer. openFile picks the path: an existing cache folder opens at once, files at location
 * 1 are first copied through cacheFile, and other files are unzipped from their own path.
 * Unzipping runs on a worker thread through UnzipRunnable and UnzipCallback, with progress and
 * results posted to mHandler and shown in a progress dialog. mUnzipper, mCacheZipPath and
 * mCancelled are shared with the listener and task classes, so cancel buttons and media eject can
 * stop the work.
 */
package com.cyvolio.udisk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.dm.extract.ArchiveExtractor;
import com.dm.extract.ArchiveType;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.crypto.HashUtil;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.ui.ZipExplorer;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipCacheManager {
	static final String TAG = ZipCacheManager.class.getSimpleName();
	/**
	 * Sent to mHandler by UnzipCallback after every unzip, successful or not.
	 */
	public static final int messageId = UdiskUtils.nextId();
	
	Context mContext;
	Handler mHandler;
	/**
	 * Set by UnzipRunnable for each run and cancelled by CancelUnzipListener or UnmountReceiver.
	 */
	ArchiveExtractor mUnzipper;
	/**
	 * Path of the archive being unzipped, from unzipFile2 until onFinished; UnmountReceiver
	 * compares it with the ejected mount.
	 */
	String mCacheZipPath;
	private boolean mExitWhenDetached = false;
	/**
	 * Set by CancelCacheListener and reset by cacheFile; stops CacheProgressCallback from posting
	 * the result.
	 */
	boolean mCancelled = false;
	private boolean mOpening = false;
	
	public ZipCacheManager(Context context) {
		this(context, null, false);
	}
	
	public ZipCacheManager(Context context, Handler handler, boolean exitWhenDetached) {
		mContext = context;
		mHandler = handler;
		mExitWhenDetached = exitWhenDetached;
	}
	
	ArchiveType getArchiveType(String path) {
		ArchiveType type = null;
		// Only the text after the last dot is checked, case-insensitively: "A.ZIP" gives ZIP,
		// "a.tar.gz" gives null, and a name without a dot gives null.
		int pos = path.lastIndexOf(".");
		if (pos != -1) {
			path = path.substring(pos).toLowerCase();
			if (path.endsWith(".rar")) {
				type = ArchiveType.RAR;
			} else if (path.endsWith(".zip")) {
				type = ArchiveType.ZIP;
			}
		}
		
		return type;
	}
	
	/**
	 * Created with the manager and reused for every unzip.
	 */
	BroadcastReceiver mUnmountReceiver = new UnmountReceiver(this);

	private void registerUnmountReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		// Eject intents carry the mount point as a file: URI, so the scheme must be added for them
		// to match.
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addDataScheme("file");
		context.registerReceiver(mUnmountReceiver, filter);
	}
	
	/**
	 * Resets the location of the files listed under dir and saves the music
	 * files found in it and its subfolders.
	 * @param dir
	 */
	void scanMusicFiles(File dir) {
		List<XLFile> files = UDiskManager.listLocalFiles(dir.getPath(), false);
		if (files == null) {
			return;
		}
		for (XLFile file : files) {
			file.location = 0;
		}
		List<XLFile> musicFiles = new ArrayList<XLFile>();
		// Each folder level adds only its own music files, so the database receives one batch per
		// folder.
		for (XLFile file : files) {
			if (file.isDirectory()) {
				scanMusicFiles(new File(file.getPath()));
			} else if (file.category == FileCategory.E_MUSIC_CATEGORY) {
				musicFiles.add(file);
			}
		}
		
		FileDatabase.getInstance().addFiles(musicFiles);
	}
	
	/**
	 * Extracts the archive into dir + ".tmp", which is renamed to dir on success.
	 * @param file
	 */
	final void unzipFile2(final File file, final File dir, final ArchiveType archiveType,
			final boolean deleteOnError) {
		AppLog.debug(TAG, "unzipFile() file: " + file.getPath() + ", dir = " + dir.getPath());
		
		// UnzipResultTask unregisters the receiver once the run ends.
		registerUnmountReceiver(mContext);
		
		mCacheZipPath = file.getPath();
		// A target dir of .../zip_cache/abc extracts into .../zip_cache/abc.tmp.
		final File tmpDir = new File(dir.getPath() + ".tmp");
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		final String fileName = file.getName();
		final ProgressDialog dialog = new ProgressDialog(mContext);
		UDiskStat.traceEvent2("unzip_file");
		
		// The worker starts before the dialog is set up; progress and results reach the dialog
		// only through mHandler posts.
		new Thread(new UnzipRunnable(this, file, tmpDir, archiveType, deleteOnError, dir,
				dialog, fileName)).start();
		
		dialog.setMessage(mContext.getResources().getString(R.string.unzip_ing));
		dialog.setCancelButton(null, new CancelUnzipListener(this));
		dialog.show();
	}
	
	public File getCacheDir() {
		String cacheDir = UDiskConfig.getInstance().getCacheDir();
		// Extracted folders go under zip_cache inside the configured cache directory, while
		// cacheFile writes copies directly into that directory.
		File file = new File(cacheDir, "zip_cache");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
	
	public void cacheFile(final XLFile file) {
		// Reset so a cancel from an earlier run does not stop this one.
		mCancelled = false;
		
		final File cacheDir = new File(UDiskConfig.getInstance().getCacheDir());
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		final File cacheFile = new File(cacheDir, file.getName());
		// Removes a leftover file of the same name so nothing from an earlier copy remains at that
		// path.
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setMessageRes(R.string.cache_file_ing);
		
		// file.size is the expected length; CacheProgressCallback posts no progress when it is 0.
		final long total = file.size;
		// CacheProgressCallback posts progress and, unless cancelled, leads to CacheResultTask,
		// which unzips the copy into getCacheFile(file).
		UDiskManager.getInstance().fetchPlayUrl(file, cacheFile.getPath(),
				new CacheProgressCallback(this, total, dialog, file, cacheFile));
		
		dialog.setCancelButton(null, new CancelCacheListener(this));
		dialog.show();
	}
	
	public void openZipExplorer(String zipPath, String folderName,
			boolean cacheFile) {
		Intent intent = new Intent(mContext, ZipExplorer.class);
		// The explorer receives only the cache folder's name, not its full path, along with the
		// flag and mExitWhenDetached.
		intent.putExtra("zip_path", zipPath);
		intent.putExtra("cache_path", folderName);
		intent.putExtra("cache_to_db", cacheFile);
		intent.putExtra("exit_when_detached", mExitWhenDetached);
		// NEW_TASK is required because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
	public void openFile(XLFile file) {
		mOpening = false;
		
		String path = file.getName();
		ArchiveType type = getArchiveType(path);
		if (type == ArchiveType.RAR || type == ArchiveType.ZIP) {
			File cacheFile = getCacheFile(file);
			// The cache folder name depends on the path and modified time, and it appears only
			// after a successful unzip, so an existing one holds this same version.
			if (cacheFile.exists()) {
				// Passes the archive's name, and false for the flag that a fresh unzip sets to
				// true.
				openZipExplorer(path, cacheFile.getName(), false);
			} else {
				// files at location 1 are cached before they are unzipped
				if (file.location == 1) {
					cacheFile(file);
				} else {
					AppLog.debug(TAG, "cacheDir = " + cacheFile.getPath() + ", folder = " + cacheFile.getName());
					// deleteOnError is false, so a failed unzip does not delete the archive being
					// opened.
					unzipFile2(new File(file.getPath()), cacheFile,
							type, false);
				}
			}
		} else {
			// Any other type, including null from getArchiveType, is opened directly.
			UDiskManager.openWithoutChooser(file);
		}
	}
	
	public File getCacheFile(XLFile file) {
		String p = file.getPath();
		File cacheDir = getCacheDir();
		// The name is the hash of the path joined with the modified time, e.g. "/mnt/usb/a.zip"
		// and 1234 hash "/mnt/usb/a.zip1234", so a changed file maps to a new folder.
		return new File(cacheDir, HashUtil.hash(p + file.modifiedTime));
	}
}
