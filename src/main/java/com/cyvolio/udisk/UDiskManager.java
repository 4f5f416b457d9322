package com.cyvolio.udisk;

import android.content.Context;
import android.content.Intent;
import com.example.textreader.SimpleTextReaderActivity;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.dm.xunlei.udisk.ImageReader.ImagePagerActivity;
import com.norvinia.util.UrlUtil;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.FileCategoryUtil;
import com.cyvolio.downloadprovider.filemanager.loader.CategoryLoader;
import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLDir;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.IdGenerator;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.downloadprovider.vod.PlayHistoryManager;
import com.cyvolio.downloadprovider.vod.info.PlayInfo;
import com.cyvolio.downloadprovider.vod.record.PlayRecord;
import com.cyvolio.udisk.ui.dialog.ProgressDialog;

import com.github.sardine.DavResource;
import com.github.sardine.Sardine;
import com.github.sardine.SardineFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class UDiskManager {
	/**
	 * Created lazily by getInstance; openCachedFile dereferences it directly, so getInstance must
	 * have run before a remote file is cached.
	 */
	static UDiskManager instance;
	static final String TAG = UDiskManager.class.getSimpleName();

	/**
	 * Drawn once from IdGenerator at class load, so it is separate from the local counter behind
	 * nextId.
	 */
	public static final int ROOT_TYPE = IdGenerator.nextId();

	/**
	 * Starts at 0 and is pre-incremented, so the first nextId() call returns 1, the second 2, and
	 * so on.
	 */
	private static int nextIdCounter = 0;

	public static int nextId() {
		return ++nextIdCounter;
	}

	/**
	 * Built when the class loads, so BrothersApplication.application must already be set before
	 * any member of this class is touched.
	 */
	private static Toast notFoundToast = Toast.makeText(
			BrothersApplication.application,
			BrothersApplication.application
					.getString(R.string.not_found_err), Toast.LENGTH_SHORT);

	public static long getTotalSize(List<XLFile> files) {
		return getTotalSizeByCategory(files, null);
	}

	/**
	 * A null category counts every plain file. Directories are always counted whatever the
	 * category: remote ones through getFileSize over WebDAV, and local ones by walking the disk
	 * with UdiskUtils.getSize.
	 */
	public static long getTotalSizeByCategory(List<XLFile> files,
			FileCategory category) {
		long ret = 0;
		for (int i = 0; i < files.size(); i++) {
			XLFile file = files.get(i);
			if (!file.isDirectory()) {
				if (category != null
						&& (category == null || !category.equals(file.category))) {
					continue;
				}
				ret += file.size;
			} else {
				// Location 1 means the directory lives on the WebDAV share, so its size has to be
				// summed from remote listings.
				if (file.location == 1) {
					ret += getFileSize(file);
				} else {
					ret += UdiskUtils.getSize(new File(file.getPath()));
				}
			}
		}
		return ret;
	}

	static PathMatcher localNameChecker = new LocalFileChecker();

	static PathMatcher wifiNameChecker = new WebDavFileChecker();

	/**
	 * The format argument is not read, because names are always built as baseName(n). For example,
	 * with baseNumber 0 and "Photos" already present, seed goes 1 to 2 and the first candidate is
	 * "Photos(2)". With baseNumber 5, the first candidate is "Photos(6)".
	 */
	public static File createUniqueDir(File parent, String baseName,
			String format, int baseNumber) {
		if (!parent.exists()) {
			parent.mkdirs();
		}
		int seed;
		File child = null;

		if (baseNumber <= 0) {
			child = new File(parent, baseName);
			if (child.exists() == false) {
				child.mkdirs();
				return child;
			} else {
				seed = 1;
			}
		} else {
			seed = baseNumber;
		}
		// Bumping the seed here is why numbering starts one above the seed, never at the seed
		// itself.
		seed++;
		do {
			child = new File(parent, baseName + "(" + seed + ")");
			seed++;
		} while (child.exists());
		child.mkdirs();
		return child;
	}

	/**
	 * Maps codes 1 to 4 to user-facing Chinese text: U disk full, phone storage full, U disk
	 * connection error, and delete failed. Any other code, including 0 or a negative one, yields
	 * the unknown-error text.
	 */
	public static String getErrorMessage(int msgCode) {
		String ret;
		switch (msgCode) {
		case 1:
			ret = "U盘空间不足";
			break;
		case 2:
			ret = "手机空间不足";
			break;
		case 3:
			ret = "U盘连接异常， 请重新连接U盘后重试。";
			break;
		case 4:
			ret = "删除文件失败";
			break;
		default:
			ret = "未知错误";
			break;
		}
		return ret;
	}

	/**
	 * Location 0 takes the category's file path from UDiskConfig, and any other location takes its
	 * category directory.
	 */
	public static String getCategoryPath(int location, FileCategory category) {
		return location == 0 ? UDiskConfig.getInstance().getCategoryFile(
				category) : UDiskConfig.getInstance().getCategoryDir(category);
	}

	/**
	 * 在父目录下取一个不重名的文件夹路径，如果存在同名文件夹则修改文件夹名字并创建文件夹。
	 * 
	 * @param parent
	 *            父目录路径
	 * @param foldername
	 *            需要创建的文件夹
	 * @param format
	 *            带数字的格式化字符串
	 * @param baseNumber
	 *            基础数字
	 * @return 文件夹路径
	 */
	static public String createUniqueWifiDir(String parent, String foldername,
			String format, int baseNumber) throws IOException {

		// The parent is created remotely first, with each missing level added by createRemoteDirs,
		// so a null parent or any WebDAV failure aborts with an IOException before names are
		// probed.
		if (parent == null || !createRemoteDirs(parent)) {
			AppLog.info(TAG, "getWiFiUDiskFolder() failed when creating path "
					+ parent);
			throw new IOException("fail to create parent path");
		}
		int seed;
		String pathname = null;
		Sardine s = SardineFactory.begin();
		// When the plain name is free, its path is returned without calling createDirectory. Only
		// the numbered branch below creates the directory on the share.
		if (baseNumber <= 0) {
			pathname = UdiskUtils.joinPathRaw(parent, foldername);
			if (!s.exists(UrlUtil.encode(WEB_ROOT + pathname))) {
				return pathname;
			} else {
				seed = 1;
			}
		} else {
			seed = baseNumber;
		}

		// Unlike createUniqueDir, the first candidate uses the seed itself. With format "%s(%d)"
		// and "Docs" taken, "Docs(1)" is tried first, then "Docs(2)", and so on.
		do {
			pathname = UdiskUtils.joinPathRaw(parent,
					String.format(format, foldername, seed++));

		} while (s.exists(UrlUtil.encode(WEB_ROOT + pathname)));
		s.createDirectory(UrlUtil.encode(WEB_ROOT + pathname));

		return pathname;
	}

	/**
	 * 这个函数根据选择的文件确定目标目录。
	 * 
	 * @param selectedFiles
	 *            选中的文件
	 * @return 目标目录
	 */
	public static String getDstPath2(List<XLFile> selectedFiles,
			boolean isWiFi) {
		String path;
		if (selectedFiles.get(0).location == 0) {
			if (isWiFi) {
				path = UDiskConfig.getInstance().getCategoryFile(
						selectedFiles.get(0).category);
			} else {
				path = UDiskConfig.getInstance().getCategoryFile(
						FileCategory.E_OTHER_CATEGORY);
			}
		} else {
			if (isWiFi) {
				path = UDiskConfig.getInstance().getCategoryDir(
						selectedFiles.get(0).category);
			} else {
				path = UDiskConfig.getInstance().getCategoryDir(
						FileCategory.E_OTHER_CATEGORY);
			}

		}
		AppLog.info(TAG, "getDstPath() path = " + path);
		return path;
	}

	/**
	 * Prefix joined with a share-relative path to form a full WebDAV URL; the same value doubles
	 * as the play-record key prefix for remote videos.
	 */
	public static final String WEB_ROOT = com.dm.network.SysInfoClient.HOST;

	/**
	 * Returns null, not an empty list, when the WebDAV listing throws. Callers such as getFileSize
	 * therefore check for null. A trailing slash is added so the folder itself is listed rather
	 * than treated as a file.
	 */
	public static List<XLFile> listWifiFiles(String folder, boolean all) {
		String url = UdiskUtils.addTrailingSlash(folder);
		List<DavResource> dir = null;
		List<XLFile> ret = null;
		Sardine s = SardineFactory.begin();
		try {
			AppLog.info(TAG, "Ls url = " + WEB_ROOT + url);
			dir = s.list(WEB_ROOT + url);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (dir != null) {
			ret = new ArrayList<XLFile>();
			int i = 0;
			for (DavResource c : dir) {
				// 第一项是目录本身
				if (i == 0) {
					i++;
					continue;
				}
				i++;
				String name = c.getName();
				XLFile file;
				// When all is false, dot-prefixed names are skipped as hidden entries.
				if (!all && name.startsWith(".")) {
					continue;
				}
				if (c.isDirectory()) {
					file = new XLDir();
					file.category = FileCategory.E_XLDIR_CATEGORY;
				} else {
					file = new XLFile();
					file.category = FileCategoryUtil.getCategoryByName(c.getName());
				}

				file.modifiedTime = c.getModified().getTime();
				file.path = c.getPath();
				file.size = c.getContentLength();
				// Entries built here are marked remote so that later open, size and delete calls
				// route through WEB_ROOT.
				file.location = 1;
				ret.add(file);
			}
		} else {
			AppLog.error(TAG, "ls error!");
		}

		return ret;

	}

	/**
	 * Lists the folder string exactly as given, with no trailing slash added. Category is decided
	 * by file name, so a directory is kept only when its name maps to the requested category, and
	 * it is then relabelled as a directory category.
	 */
	public static List<XLFile> listWifiFilesByCategory(String folder,
			boolean includeHidden, FileCategory category) {
		List<DavResource> dir = null;
		List<XLFile> ret = null;
		Sardine s = SardineFactory.begin();
		try {
			AppLog.info(TAG, "Ls url = " + WEB_ROOT + folder);
			dir = s.list(WEB_ROOT + folder);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (dir != null) {
			ret = new ArrayList<XLFile>();
			int i = 0;
			for (DavResource c : dir) {
				// As in listWifiFiles, the first resource Sardine returns is the listed folder
				// itself and is skipped.
				if (i == 0) {
					i++;
					continue;
				}
				i++;
				String onlyname = c.getPath();
				XLFile file;
				if (!includeHidden && c.getName().startsWith(".")) {
					continue;
				}
				Log.d(TAG, "get " + onlyname);
				FileCategory c2 = FileCategoryUtil.getCategoryByName(c.getName());
				if (c2 != category) {
					continue;
				}
				if (c.isDirectory()) {
					file = new XLDir();
					file.category = FileCategory.E_XLDIR_CATEGORY;
				} else {
					file = new XLFile();
					file.category = c2;
				}
				file.modifiedTime = c.getModified().getTime();
				file.path = c.getPath();
				file.size = c.getContentLength();
				file.location = 1;
				ret.add(file);
			}
		} else {
			AppLog.error(TAG, "ls error!");
		}

		return ret;

	}

	public static List<XLFile> listLocalFiles(String folder, boolean all) {
		return listLocalFilesByCategory(folder, all, null);
	}

	/**
	 * Returns null when the folder is not a directory. With all set to true no filter is passed,
	 * so listFiles returns every child. Location is left at its default here, unlike the remote
	 * lists, which set 1.
	 */
	public static List<XLFile> listLocalFilesByCategory(String folder,
			boolean all, FileCategory category) {
		ArrayList<XLFile> localOptResult = null;

		File currentDirectory = new File(folder);
		if (!currentDirectory.isDirectory()) {
			return localOptResult;
		}

		CategoryFileFilter fileFilter = null;
		if (all == false) {
			fileFilter = new CategoryFileFilter(category);
		}
		localOptResult = new ArrayList<XLFile>();
		// listFiles can return null on an I/O error, which yields an empty list rather than null.
		File[] directoryList = currentDirectory.listFiles(fileFilter);
		if (null != directoryList) {
			for (int i = 0; i < directoryList.length; ++i) {
				XLFile file;
				if (directoryList[i].isDirectory()) {
					file = new XLDir();
					file.category = FileCategory.E_XLDIR_CATEGORY;
				} else {
					file = new XLFile();
					file.category = FileCategoryUtil.getCategoryByName(directoryList[i]
							.getName());
				}
				file.modifiedTime = directoryList[i].lastModified();
				file.path = directoryList[i].getAbsolutePath();
				file.size = directoryList[i].length();
				localOptResult.add(file);
			}
		}
		return localOptResult;

	}

	/**
	 * Music is not handled here, and nothing happens for it. Pictures are indexed on a background
	 * thread, videos go to playVideo, text files to the text reader, and everything else goes to an
	 * external app.
	 */
	public static void openFile(XLFile i) {
		String display_path = i.getPath();

		String path;
		// The same remote-or-local URL form is built for logging and for the text reader extra.
		if (i.location == 1) {
			path = WEB_ROOT + display_path;
		} else {
			path = "file://" + display_path;
		}
		Log.d(TAG, path);
		switch (i.getCategory()) {
		case E_VIDEO_CATEGORY:
			playVideo(i);

			break;
		case E_MUSIC_CATEGORY:
			break;
		case E_PICTURE_CATEGORY:
			startBackgroundTask(i);
			break;
		// A book that is not a .txt file has no break, so it falls through to the default branch
		// and is handed to an external app.
		case E_BOOK_CATEGORY:
			if (display_path.toLowerCase().endsWith(".txt")) {
				Intent reader = new Intent(BrothersApplication.application, SimpleTextReaderActivity.class);
				// Remote text is passed as an encoded URL, and local text as a plain path.
				// exit_when_detached is true for any location other than 0.
				reader.putExtra("filePath", i.location == 1 ? UrlUtil.encode(path) : display_path);
				reader.putExtra("exit_when_detached", i.location != 0);
				reader.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BrothersApplication.application.startActivity(reader);
				break;
			}
		default:
			openWithoutChooser(i);
			break;
		}
	}

	/**
	 * The cache name hashes path plus modified time, so an edited remote file gets a new cache
	 * entry instead of reusing a stale copy. A cache hit calls back at once with a new XLFile that
	 * points at the cached path. A miss deletes any leftover file of that name, shows a progress
	 * dialog and downloads on a DownloadThread, with DownloadCallback given the expected size to
	 * track progress.
	 */
	private static void openCachedFile(final XLFile i, final ResultCallback callback) {
		if (i == null || callback == null) {
			return;
		}

		String cacheDirectory = UDiskConfig.getInstance().getCacheDir();
		String filename = com.cyvolio.downloadprovider.crypto.HashUtil
				.hash(i.getPath() + i.modifiedTime);
		File parent = new File(cacheDirectory, filename);
		final String path = parent.getPath();
		if (parent.exists()) {
			XLFile file = new XLFile();
			file.setPath(path);
			callback.onFileDone(file);
		} else {
			final long fileSize = i.size;
			File file = new File(UDiskConfig.getInstance().getCacheDir(),
					parent.getName());
			if (file.exists()) {
				file.delete();
			}
			final ProgressDialog progressDialog = new ProgressDialog(
					BrothersApplication.application);
			progressDialog.setMode(0);
			progressDialog.setMessage("正在缓冲要打开的文件,请稍候");
			progressDialog.setCancelButton("取消",new CancelDownloadListener());
			progressDialog.show();
			initialized = false;
			instance.fetchPlayUrl(i, file.getPath(), new DownloadCallback(
					fileSize, progressDialog, path, callback));
		}
	}

	/**
	 * Every file becomes a URL in order, so currentItem indexes into that same order. The detach
	 * flag is taken from the first file only, so an empty list throws.
	 */
	public static void openImages(List<XLFile> files, int currentItem) {
		Context context = BrothersApplication.application;
		// 跳转到图片浏览界面 看大图
		final String[] images = new String[files.size()];
		int i = 0;
		for (XLFile xlFile : files) {
			if (xlFile.location == 1) {
				images[i] = WEB_ROOT + xlFile.getPath();
			} else {
				images[i] = "file://" + xlFile.getPath();
			}
			i++;
		}
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("cn.dm.longsys.library.imagereader.universalimageloader.IMAGES", images);
		intent.putExtra("cn.dm.longsys.library.imagereader.universalimageloader.IMAGE_POSITION", currentItem);
		intent.putExtra("exit_when_detached",
				files.get(0).location != 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Walks upward from the target until a level exists on the share, pushing each missing name,
	 * then pops to create them top-down. For "/a/b/c" with only "/a" present, the stack holds c
	 * then b, and b is created before c. Any IOException makes the result false; levels already
	 * created stay in place.
	 */
	public static boolean createRemoteDirs(String path) {
		boolean suc = false;
		if (!path.endsWith("/")) {
			path += "/";
		}
		Sardine s = SardineFactory.begin();
		File fdir = new File(path);
		Stack<String> st = new Stack<String>();
		try {
			// 向上找到第一个已存在的目录，再逐级创建
			while (!s.exists(UrlUtil.encode(WEB_ROOT
					+ UdiskUtils.addTrailingSlash(fdir.getPath())))) {
				st.add(fdir.getName());
				fdir = fdir.getParentFile();
			}
			while (!st.empty()) {
				fdir = new File(fdir, st.pop());
				s.createDirectory(UrlUtil.encode(WEB_ROOT
						+ UdiskUtils.addTrailingSlash(fdir.getPath())));
			}
			suc = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return suc;
	}

	/**
	 * Returns the checker's matches result as is, with the WiFi flag choosing the WebDAV or local
	 * checker.
	 */
	public static boolean checkNameAvailable(String folderPath, String newName,
			boolean isWifi) {
		return isWifi ? wifiNameChecker.matches(folderPath, newName)
				: localNameChecker.matches(folderPath, newName);
	}

	public static boolean deleteFiles(List<XLFile> selectedFiles,
			OperationListener listener) {
		FileDeleter deleter = new FileDeleter(selectedFiles);
		deleter.setListener(listener);
		boolean ret = deleter.execute();
		return ret;
	}

	/**
	 * An empty or null selection counts as success without doing any work. A null destination
	 * fails before any transfer starts.
	 */
	public static boolean copyFiles(List<XLFile> selectedFiles,
			boolean isOpt2WiFi, OperationListener listener) {

		if (selectedFiles == null || selectedFiles.size() == 0) {
			return true;
		}

		String dstPath = getDstPath2(selectedFiles, isOpt2WiFi);
		if (dstPath == null) {
			return false;
		}
		FileTransferTask task = new FileTransferTask(selectedFiles, dstPath);
		task.setListener(listener);
		boolean ret = task.execute();
		return ret;
	}

	/**
	 * The observer is wired to playCallback, which exists by now because instance fields are set
	 * up during construction. MusicPlayerManager is touched so that its singleton exists as well.
	 */
	public static UDiskManager getInstance() {
		if (instance == null) {
			instance = new UDiskManager();
			instance.playRecordManager = new StorageObserver(
					instance.playCallback);
			MusicPlayerManager.getInstance();
		}

		return instance;
	}

	static File createNumberedDir(File parent, String name) {
		return createUniqueDir(parent, name, "%s(%d)", 0);
	}

	static String createNumberedWifiDir(String parent, String name)
			throws IOException {
		return createUniqueWifiDir(parent, name, "%s(%d)", 0);
	}

	/**
	 * A matches result of true is treated as a name clash. "song.mp3" becomes "song(1).mp3", then
	 * "song(2).mp3" until free. A name with no dot becomes "readme(1)". Only the last dot splits
	 * the name, so "a.tar.gz" yields "a.tar(1).gz".
	 */
	static String createNumberedFileName(String parent, String name,
			PathMatcher checker) {
		Log.d(TAG, "createFile " + parent + ", " + name);
		if (checker.matches(parent, name)) {
			String prefix = name;
			String suffix = "";

			int pos = name.lastIndexOf(".");
			if (pos != -1) {
				prefix = name.substring(0, pos);
				suffix = name.substring(pos + 1);
			}
			Log.d(TAG, "name: " + prefix + ", suffix: " + suffix);

			int count = 1;
			do {
				name = prefix + "(" + (count++) + ")" + (pos != -1 ? "." + suffix : "");
			} while (checker.matches(parent, name));
		}
		return name;
	}

	public static void startBackgroundTask(XLFile i) {
		PictureIndexThread pictureIndexThread = new PictureIndexThread(i);
		pictureIndexThread.start();
	}

	/**
	 * With no type given, the MIME type is looked up from the text after the last dot. Remote
	 * software, pictures and archives always go through the cache. Other remote files are first
	 * offered by URL, and only if no activity can handle that URL are they downloaded and opened
	 * from the cache. Local files with no handler show the not-found toast.
	 */
	static void openWithExternalApp(XLFile i, String type,
			boolean forceChooser) {
		String path = i.getPath();
		Log.d(TAG, "openByOtherProgram,path=" + path);
		Uri uri;
		OpenFileCallback callback = null;
		if (type == null) {
			int pos = path.lastIndexOf(".") + 1;
			if (pos != -1) {
				String ext = path.substring(pos, path.length()).toLowerCase()
						.trim();
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			}
		}

		if (i.location == 1) {
			callback = new OpenFileCallback(type, forceChooser);
			FileCategory category = i.getCategory();
			// 软件、图片和压缩包先下载到缓存再打开
			if (category == FileCategory.E_SOFTWARE_CATEGORY
					|| category == FileCategory.E_PICTURE_CATEGORY
					|| category == FileCategory.E_ZIP_CATEGORY) {
				openCachedFile(i, callback);
				return;
			} else {
				uri = Uri.parse(WEB_ROOT + path);
			}
		} else {
			uri = Uri.fromFile(new File(path));
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (type != null) {
			intent.setDataAndType(uri, type);
		} else {
			intent.setData(uri);
		}
		boolean canOpen = false;
		Context context = BrothersApplication.application;
		List<ResolveInfo> list = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		canOpen = (list.size() > 0);
		if (canOpen) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!forceChooser) {
				context.startActivity(intent);
			} else {
				Intent chooser = Intent.createChooser(intent, "选择要使用的应用");
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(chooser);
			}
		} else {
			if (i.location == 1) {
				openCachedFile(i, callback);
			} else {
				notFoundToast.show();
			}
		}

	}

	/**
	 * The music category is reloaded only when the player's current location matches the first
	 * selected file's location. Its results go to playRecordManager.
	 */
	void updateMusicCategory(List<XLFile> selectedFiles) {
		if (selectedFiles.size() == 0) {
			return;
		}

		MusicPlayerManager playerManager = MusicPlayerManager.getInstance();

		int currentLocation = playerManager.getCurrentLocation();
		if (currentLocation == selectedFiles.get(0).location) {
			CategoryLoader loader = new CategoryLoader(
					FileCategory.E_MUSIC_CATEGORY);
			loader.setLocation(currentLocation);
			loader.load(playRecordManager);
		}
		return;
	}

	/**
	 * A path that is neither a file nor a directory, such as one that does not exist, counts as
	 * success. A directory's children are all attempted even after one fails, and the result is
	 * true only if every child and the directory itself were deleted.
	 */
	static boolean deleteRecursively(File file) {
		boolean result = false;
		if (file.isFile()) {
			result = file.delete();
		} else if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children == null || children.length == 0) {
				result = file.delete();
			} else {
				boolean allsucc = true;
				for (int i = 0; i < children.length; ++i) {
					boolean retI = deleteRecursively(children[i]);
					allsucc = allsucc && retI;
				}
				boolean dir = file.delete();
				result = (dir && allsucc);
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * The remote branch PUTs an empty body to create a zero-length file. Both branches return true
	 * whenever no IOException escapes.
	 */
	public static boolean createNewFile2(String folder, String filename,
			boolean isWifi) throws IOException {
		if (isWifi) {
			Sardine s = SardineFactory.begin();
			String pathname = UdiskUtils.joinPathRaw(folder, filename);
			AppLog.info(TAG, "createFile() " + pathname);
			s.put(UrlUtil.encode(WEB_ROOT + pathname), new byte[0]);
		} else {
			File parent = new File(folder);
			File file = new File(parent, filename);
			file.createNewFile();
		}
		return true;
	}

	public static boolean moveFiles(List<XLFile> selectedFiles,
			boolean isOpt2WiFi, OperationListener listener) {

		if (selectedFiles == null || selectedFiles.size() == 0) {
			return true;
		}

		String dstPath = getDstPath2(selectedFiles, isOpt2WiFi);
		if (dstPath == null) {
			return false;
		}
		MoveTask task = new MoveTask(selectedFiles, dstPath);
		task.setListener(listener);
		boolean ret = task.execute();
		return ret;
	}

	static void mkdirIfAbsent(String path) {
		if (path != null) {
			File folder = new File(path);
			if (!folder.exists()) {
				folder.mkdir();
			}
		}
	}

	/**
	 * Handler through which StorageObserver reports back into this instance.
	 */
	private StorageListener playCallback = new FileListMessageHandler(this);

	/**
	 * Play records cached by URL-style key; every read and removal is done under
	 * synchronized(this).
	 */
	Map<String, PlayRecord> playRecords = new HashMap<String, PlayRecord>();

	StorageObserver playRecordManager;

	boolean vodLoading = false;

	public void clearPlayRecord2(String path) {
		AppLog.info(TAG, "clearPlayRecord() " + path);
		synchronized (this) {
			playRecords.remove(path);
		}
	}

	public boolean initFolders() {
		int mode = UDiskConfig.getInstance().getMode();
		AppLog.info(TAG, "initUdiskFolders()");
		Thread thread = new FolderCreateThread(this, mode);
		thread.start();

		return mode != 0;
	}

	/**
	 * A playing music track is stopped first. The record key matches the one openFile builds, and
	 * the cached record is cleared before playback, so getPlayRecord will load a fresh one.
	 */
	public static void playVideo(XLFile i) {
		MusicPlayerManager playerManager = MusicPlayerManager.getInstance();
		if (playerManager.isPlaying()) {
			playerManager.stopPlayer();
		}
		String path = i.getPath();
		String ID;
		if (i.location == 1) {
			ID = WEB_ROOT + path;
		} else {
			ID = "file://" + path;
		}
		UDiskManager.getInstance().clearPlayRecord2(ID);
		PlayHistoryManager.getInstance().play(BrothersApplication.application, ID,
				i.location != 0);
	}

	public static void openWithoutChooser(XLFile i) {
		openWithExternalApp(i,null, false);
	}

	public static void openWithChooser(XLFile i) {
		openWithExternalApp(i,null, true);
	}

	/**
	 * Returns -1 for anything other than a remote directory. For a remote directory it recursively
	 * sums visible children, skipping dot-files because listWifiFiles is called with all set to
	 * false. A failed listing adds 0.
	 */
	public static long getFileSize(XLFile f) {
		long ret = -1;
		if (f.location == 1 && f.isDirectory()) {
			List<XLFile> files = listWifiFiles(f.getPath(), false);
			ret = 0;
			if (files != null) {
				for (XLFile xlFile : files) {
					if (xlFile.isDirectory()) {
						ret += getFileSize(xlFile);
					} else {
						ret += xlFile.size;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Database entries for the cache directory are cleared before the files themselves, followed
	 * by the app's own cache directory.
	 */
	public static void clearCache2() {
		AppLog.info(TAG, "clearCache()");
		Context context = BrothersApplication.application;
		ZipCacheManager cacheManager = new ZipCacheManager(context);
		FileDatabase.getInstance()
				.clear(UDiskConfig.getInstance().getCacheDir());
		UdiskUtils
				.deleteDir(new File(UDiskConfig.getInstance().getCacheDir()));
		UdiskUtils.deleteDir(context.getCacheDir());
	}

	/**
	 * The result is the sum of the configured cache directory and the app's cache directory, the
	 * same two that clearCache2 empties.
	 */
	public static long getCacheSize2() {
		Context context = BrothersApplication.application;
		File first = new File(UDiskConfig.getInstance().getCacheDir());
		File second = context.getCacheDir();
		long firstSize = UdiskUtils.getSize(first);
		long secondSize = UdiskUtils.getSize(second);
		AppLog.info(
				TAG,
				"getCacheSize() " + firstSize + ", "
						+ secondSize);
		return firstSize + secondSize;

	}

	/**
	 * A cached record is both passed to the callback synchronously and returned. On a miss it
	 * returns null, and only if a callback was given does a VodLoadThread fetch the record and
	 * report back with the same request object.
	 */
	public PlayRecord getPlayRecord(final String path, final Object request,
			VodResultCallback callback) {
		vodLoading = false;
		PlayRecord ret;
		synchronized (this) {
			ret = playRecords.get(path);
		}

		if (ret != null) {
			if (callback != null) {
				callback.onResult(ret, request);
			}
		} else {
			if (callback != null) {
				VodLoadThread thread = new VodLoadThread(this, path, callback,
						request);
				thread.start();
			}
		}
		return ret;
	}

	public void loadPlayRecord2(Handler handler, PlayInfo ep) {
		// Runs on its own thread and reports through the given handler.
		AppLog.info(TAG, "loadPlayRecord() ep = " + ep);
		VodLoadThread2 thread = new VodLoadThread2(this, ep, handler);
		thread.start();
	}

	/**
	 * The download target is the local path; progress and the result go through the callback
	 * passed in.
	 */
	public void fetchPlayUrl(final XLFile item, final String path,
			ValueChecker callback) {
		DownloadThread thread = new DownloadThread(this, path, callback, item);
		thread.start();
	}

	public boolean isVodLoading() {
		return vodLoading;
	}

	public void resetStorage() {
		UDiskConfig.getInstance().initPhoneId();
	}

	/**
	 * Only the category directories for video, music, pictures, books and other are created, and
	 * existing ones are left untouched. mkdir does not create missing parents.
	 */
	public void createDefaultFolders() {

		UDiskConfig config = UDiskConfig.getInstance();
		mkdirIfAbsent(config.getCategoryDir(FileCategory.E_VIDEO_CATEGORY));
		mkdirIfAbsent(config.getCategoryDir(FileCategory.E_MUSIC_CATEGORY));
		mkdirIfAbsent(config.getCategoryDir(FileCategory.E_PICTURE_CATEGORY));
		mkdirIfAbsent(config.getCategoryDir(FileCategory.E_BOOK_CATEGORY));
		mkdirIfAbsent(config.getCategoryDir(FileCategory.E_OTHER_CATEGORY));
	}

	/**
	 * Reset to false each time openCachedFile starts a download.
	 */
	static boolean initialized = false;
}
