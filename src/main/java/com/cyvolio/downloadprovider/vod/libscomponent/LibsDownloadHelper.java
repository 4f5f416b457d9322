/*
 * Static helpers that fetch, track and stage a player library archive through the system
 * DownloadManager. startDownload deletes any old archive in the external download folder, enqueues
 * the new download and saves its id in the default shared preferences. getDownloadId and
 * queryDownloadStatus read that id back to look the download up, and deleteDownload clears the id
 * and removes the download. computeMd5, copyFile and copyStream check and move the unpacked files.
 * saveLibVersion and getLibVersion keep the installed version string in the same preferences.
 */
package com.cyvolio.downloadprovider.vod.libscomponent;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.cyvolio.downloadprovider.image.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class LibsDownloadHelper {

	private static final String TAG = LibsDownloadHelper.class.getName();

	/**
	 * Looks up the download whose id is stored in preferences and returns its DownloadManager
	 * status. It returns -1 when no row matches or anything throws. If no id was ever saved, the
	 * default 0 is queried. The reason column is only logged.
	 */
	public static int queryDownloadStatus(Context context) {
		AppLog.info(TAG, "func queryDownloadStatus");
		int result = -1;
		try {
			long id = getDownloadId(context);
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(id);
			Cursor c = downloadManager.query(query);
			try {
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)); 
				int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
				AppLog.info(TAG, "reason : " + reason);
				// The switch has only a default branch, so every status is returned unchanged.
				switch (status) {
				default:
					result = status;
					break;
				}
			}
			} finally {
				// Closing in finally releases the cursor even if a column lookup throws.
				c.close();
			}
		} catch(Exception e) {
			AppLog.error(TAG, e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds <external storage>/download/player_lib_zip. startDownload passes the same folder and
	 * file name to setDestinationInExternalPublicDir, so the two must change together.
	 */
	public static String getLibZipPath() {
		String libsDownAbsDirStr = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/download/").toString();
		String zipFileName = "player_lib_zip";
		String filePath = libsDownAbsDirStr + zipFileName;
		return filePath;
	}
	
	/**
	 * Feeds the file to an MD5 digest in 1024-byte chunks and returns 32 lowercase hex digits. It
	 * returns null for a directory, a missing file or any read error.
	 */
	public static String computeMd5(File appFile) {
		String md5 = null;
		FileInputStream in = null;
		if(appFile.isFile())
		{
			byte[] buffer = new byte[1024];
			MessageDigest digest = null;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(appFile);
				for(;;) {
					int len = in.read(buffer, 0, 1024);
					if(len == -1) {
						break;
					}
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return md5;
			}
			//获得md5的十六进制字符串  
			BigInteger bigInt = new BigInteger(1, digest.digest());  
			// %032x left-pads with zeros. For example, a digest starting with byte 0x0f makes a
			// BigInteger with only 31 hex digits; the padding restores the leading 0 so the string
			// matches a stored checksum.
			md5 = String.format("%032x", bigInt);
		}
		return md5;
	}
	
	/**
	 * Clears the saved id first, so later broadcasts for this id no longer match getDownloadId,
	 * then removes the download from DownloadManager.
	 */
	public static void deleteDownload(long id, Context context) {
		AppLog.info(TAG, "func deleteDownload");
		SharedPreferences sharedPreferences = getPrefs(context);
		sharedPreferences.edit().remove("vod_player_libs_download_id").commit();
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadManager.remove(id);
	}
	
	/**
	 * commit writes synchronously. The receivers compare incoming ids against this value, and
	 * saving 0 marks that no download is pending.
	 */
	public static void saveDownloadId(Context context, long id) {
		SharedPreferences sharedPreferences = getPrefs(context);
		sharedPreferences.edit().putLong("vod_player_libs_download_id", id).commit();
	}
	
	public static void saveLibVersion(Context context, String version) {
		SharedPreferences sharedPreferences = getPrefs(context);
		sharedPreferences.edit().putString("vod_player_libs_version", version).commit();
	}
	
	/**
	 * Needs a mounted external download folder; without one it calls onSdcardUnavailable. An
	 * earlier archive at the target path is deleted first, so that path holds only the new
	 * download. onActive may be null.
	 */
	public static void startDownload(Context context, String url, LibsDownloadListener onActive) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		SharedPreferences sharedPreferences = getPrefs(context);
		if (ensureDownloadDir()) {
			AppLog.info(TAG, "func startDownload, url : " + url);
			String filePath = getLibZipPath();
			File zipFile = new File(filePath);
			if (zipFile.exists()) {
				zipFile.delete();
				AppLog.info(TAG, "zip lib file deleted!");
			}
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// Allows mobile data and Wi-Fi, but not roaming.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);
			// Guesses the MIME type from the URL's extension; an unknown extension yields null.
			String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			try {
				request.setDestinationInExternalPublicDir("/download/", "player_lib_zip");
				request.setTitle("播放库下载中");
				// Only a successfully enqueued id is saved. If setting the destination or
				// enqueueing throws, onStartFailed is called instead.
				long id = downloadManager.enqueue(request);
				saveDownloadId(context, id);
				AppLog.info(TAG, "start download, id : " + id);
			} catch (Exception e) {
				AppLog.error(TAG, "start download Exception " + e.getMessage());
				if (onActive != null) {
					onActive.onStartFailed();
				}
			}
		} else {
			AppLog.error(TAG, "sdcard not found");
			if (onActive != null) {
				onActive.onSdcardUnavailable();
			}
		}
	}
	
	/**
	 * Returns true only when external storage is mounted and the download folder exists
	 * afterwards. A failed mkdirs or any exception gives false.
	 */
	public static boolean ensureDownloadDir() {
		boolean result = false;
		try {
			if (isExternalStorageMounted()) {
				String externalDirStr = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/download/").toString();
				File libsFolder = new File(externalDirStr);
				if(!libsFolder.exists()) {
					libsFolder.mkdirs();
					AppLog.info(TAG, "func checkDownloadLibDir, mkdirs");
				}
				result = libsFolder.exists();
			}
		} catch (Exception e) {
			AppLog.info(TAG, "makeDownloadLibDir exception : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns false for null or directory arguments. A missing src returns whether dst already
	 * exists, so an existing target counts as success. An existing dst is deleted before copying;
	 * otherwise its missing parent folders are created first.
	 */
	public static boolean copyFile(File src, File dst) {  
		boolean result = false;
		if (src == null || dst == null || src.isDirectory() || dst.isDirectory()) {
        	//参数为空或者是文件夹
        	return result;
        } else if (!src.exists()) {
        	return dst.exists();
        }
        if (dst.exists()) {
            dst.delete();
        } else {//如果要拷贝的目标文件的目录不存在的话，先创建目录
        	File parentFile = dst.getParentFile();
        	if (!parentFile.exists()) {
        		parentFile.mkdirs();
        	}
        }
        
        try {
        	dst.createNewFile();
        	// copyStream closes both streams. On any error the partial dst is deleted and false is
        	// returned.
        	copyStream(new FileInputStream(src), new FileOutputStream(dst));
        } catch (Exception e) {
        	dst.delete();
        	AppLog.info(TAG, "func copyFile, exception");
			e.printStackTrace();
			return result;
		}
        // Success is judged by whether the destination exists after the copy.
        result = dst.exists();
        return result;
    }	
    
    /**
     * Copies in 1 KB chunks until read returns 0 or -1, then flushes and closes both streams. The
     * caller hands over ownership of the streams. It returns true whenever it does not throw.
     */
    public static boolean copyStream(InputStream in, OutputStream output) throws IOException {
        boolean success = false;
        
        byte[] buffer = new byte[1024];//1024字节 1kb  
        while (true) {  
	        int read = in.read(buffer);  
	        if (read > 0) {
	            output.write(buffer, 0, read);  
	        } else {
	        	break;
	        }
        }
        output.flush();
        output.close();
        in.close();
        success = true;
        return success;
    }
    
    /**
     * Returns 0 when nothing is stored; both receivers treat 0 as "no library download".
     */
    public static long getDownloadId(Context context) {
		SharedPreferences sharedPreferences = getPrefs(context);
		long libsDownloadId = sharedPreferences.getLong("vod_player_libs_download_id", 0);
		return libsDownloadId;
	}
    
    /**
     * Returns an empty string until saveLibVersion has run.
     */
    public static String getLibVersion(Context context) {
    	SharedPreferences sharedPreferences = getPrefs(context);
		String version = sharedPreferences.getString("vod_player_libs_version", "");
		return version;
    }
    
    public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
    
    /**
     * The app-private files directory, where the install service copies the unpacked libraries.
     */
    public static String getInnerLibDir(Context context) {
    	String zipLibsDir = "";
    	zipLibsDir = context.getFilesDir().getAbsolutePath();
    	return zipLibsDir;
    }
    
    public static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
