/*
 * Single shared holder of the udisk storage settings: a mode, where 1 works on a local storage
 * path and 2 on a WebDAV tree, the storage path, and a per-phone folder id. Preference reads and
 * writes go to the private SharedPreferences file UDiskConfig.Profile through the stored context,
 * so setContext must come before them. Paths are built in layers: getRootDir picks the root from
 * the mode, getPhoneDir appends the phone id, and getCategoryFile appends a category label.
 * initPhoneId fills the id once a mode is set, and the space queries take sizes from StoragePaths,
 * or from SysInfoClient in mode 2.
 */
package com.cyvolio.udisk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dm.network.SysInfoClient;
import com.dm.router.model.ParamItem;
import com.norvinia.util.UrlUtil;
import com.cyvolio.downloadprovider.filemanager.FileCategory;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.image.StorageListener;
import com.cyvolio.downloadprovider.image.StorageObserver;
import com.cyvolio.downloadprovider.image.StoragePaths;

import com.github.sardine.SardineFactory;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class UDiskConfig {
    /**
     * Created on the first getInstance call, together with its StorageObserver.
     */
    private static UDiskConfig instance = null;
    private Context context;
    /**
     * Name of this phone's folder under the root; it stays null until initPhoneId sets it, and
     * until then getPhoneDir returns null.
     */
    private String phoneId;
    StorageObserver manager;
    private StorageListener listener = new MessageListener(this);
    /**
     * 0 means unset: initPhoneId then does nothing, and getRootDir returns null for any mode other
     * than 1 or 2.
     */
    private int mode = 0;
    static final String TAG = UDiskConfig.class.getSimpleName();
    /**
     * Static and empty until initPhoneId loads it from resources; root paths built before that use
     * an empty folder name.
     */
    private static String rootFolderName = "";
    private String storagePath;

    public static UDiskConfig getInstance() {
        if (instance == null) {
            instance = new UDiskConfig();
            // The listener field is already initialized at this point, so the observer receives
            // this instance's MessageListener.
            instance.manager = new StorageObserver(instance.listener);
            AppLog.debug(TAG, "new UDiskConfig()");
        }
        return instance;
    }

    private UDiskConfig() {}

    public int getInt2(String key, int defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE; setContext must have been called first.
        return this.context.getSharedPreferences("UDiskConfig.Profile", 0).getInt(key, defaultValue);
    }

    public long getLong2(String key, long defaultValue) {
        return this.context.getSharedPreferences("UDiskConfig.Profile", 0).getLong(key, defaultValue);
    }

    public String getCategoryName(FileCategory category) {
        // Starts from a fallback label and replaces it only for the picture, book, video and music
        // categories, so the result is never null.
        String name = "\u5176\u5b83";
        switch (category) {
            case E_PICTURE_CATEGORY:
                name = "\u6211\u7684\u56fe\u7247";
                break;
            case E_BOOK_CATEGORY:
                name = "\u6211\u7684\u6587\u6863";
                break;
            case E_VIDEO_CATEGORY:
                name = "\u6211\u7684\u89c6\u9891";
                break;
            case E_MUSIC_CATEGORY:
                name = "\u6211\u7684\u97f3\u4e50";
                break;
            default:
                break;
        }
        return name;
    }

    public void setMode(int mode2) {
        AppLog.debug(TAG, "setMoundMode=" + mode2);
        this.mode = mode2;
    }

    public void queryStorageUsage(int mode2, FileListListener listener) {
        // Returns at once; the work runs on a new FileListLoadThread.
        new FileListLoadThread(this, mode2, listener).start();
    }

    public void setContext(Context context2) {
        this.context = context2;
    }

    public void setStoragePath(String path) {
        this.storagePath = path;
    }

    public boolean queryCurrentUsage(StorageInfoListener callback) {
        // Returns whether a query was started: mode 1 reads the sizes now and calls callback on
        // this thread, mode 2 starts a StorageInfoThread and returns true before any result, and
        // an unset path or any other mode returns false with no callback.
        boolean res = true;
        int mode2 = getMode();
        if (mode2 == 1) {
            String path = getStoragePath();
            if (path == null || path.length() == 0) {
                res = false;
            } else {
                StorageInfo usage = new StorageInfo(this);
                usage.totalSize = StoragePaths.getTotalSize(path);
                usage.usedSize = StoragePaths.getUsedSize(path);
                usage.freeSize = StoragePaths.getAvailableSize(path);
                if (callback != null) {
                    callback.onStorageInfo(usage);
                }
            }
        } else if (mode2 == 2) {
            new StorageInfoThread(this, callback).start();
        } else {
            res = false;
        }
        return res;
    }

    public int getMode() {
        return this.mode;
    }

    public String getCategoryLabel(FileCategory category) {
        return getCategoryName(category);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("UDiskConfig.Profile", 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("UDiskConfig.Profile", 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public boolean isStoragePath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        String storagePath2 = getStoragePath();
        if (storagePath2 == null) {
            return false;
        }
        // One trailing slash on either side still matches: with storage /mnt/usb, both /mnt/usb
        // and /mnt/usb/ match, but /mnt/usb// does not.
        if (path.equals(storagePath2) || path.equals(String.valueOf(storagePath2) + "/") || storagePath2.equals(String.valueOf(path) + "/")) {
            return true;
        }
        return false;
    }

    public String getStoragePath() {
        return this.storagePath;
    }

    public String getCategoryDir(FileCategory category) {
        // The label is appended straight onto the default storage path, with no separator added.
        return String.valueOf(getDefaultStorage()) + getCategoryName(category);
    }

    public String getDefaultStorage() {
        // A nonzero default_storage preference asks for the secondary path found through
        // UdiskFileFilter; an empty result, or a preference of 0, falls back to the primary path.
        if (getInstance().getInt2("default_storage", 0) != 0) {
            String storage = StoragePaths.getSecondaryPath(new UdiskFileFilter(this));
            if (storage.length() > 0) {
                return storage;
            }
        }
        return StoragePaths.getPrimaryPath();
    }

    public String getCategoryFile(FileCategory category) {
        String dirString = getPhoneDir();
        String label = dirString;
        // Null when no phone dir exists yet, either because the mode has no root or because
        // initPhoneId has not set an id.
        if (dirString == null) {
            return null;
        }
        String label2 = getCategoryLabel(category);
        if (label2 == null) {
            return label;
        }
        return String.valueOf(label) + "/" + label2;
    }

    public String getPhoneDir() {
        String url = getRootDir();
        if (url == null || this.phoneId == null) {
            return null;
        }
        return new File(url, this.phoneId).getPath();
    }

    public String getRootDir() {
        int mode2 = getInstance().getMode();
        // Mode 1 roots under the storage path and mode 2 under /webdav/disk-a1, the path
        // getRemoteRoot returns without its trailing slash; both are joined with rootFolderName.
        if (mode2 == 1) {
            return new File(this.storagePath, rootFolderName).getPath();
        }
        if (mode2 == 2) {
            return new File("/webdav/disk-a1", rootFolderName).getPath();
        }
        return null;
    }

    public String getMacAddress3() {
        // Each colon becomes a dot, so aa:bb:cc:dd:ee:ff turns into aa.bb.cc.dd.ee.ff.
        return ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress().replace(':', '.');
    }

    public synchronized void initPhoneId() {
        boolean isWebdav;
        // Does work only while phoneId is null and a mode is set; because the method is
        // synchronized, a second caller waits for the first to finish.
        if (this.phoneId == null && this.mode != 0) {
            Context appContext = BrothersApplication.application;
            if (rootFolderName.isEmpty()) {
                // Loaded before any getRootDir call below, so every path built here includes the
                // root folder name.
                rootFolderName = appContext.getResources().getString(R.string.op_root_folder_name);
            }
            if (this.mode == 2) {
                isWebdav = true;
            } else {
                isWebdav = false;
            }
            // 以 MAC 地址命名的标记文件, 用于识别本机对应的目录
            String macAddress2 = "." + getMacAddress3();
            String phoneNum2 = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            if (phoneNum2 != null && phoneNum2.length() == 0) {
                phoneNum2 = null;
            }
            // Only a missing or empty number leads to the folder search; any other number becomes
            // the id as it is.
            if (phoneNum2 != null) {
                this.phoneId = phoneNum2;
                // The phone folder is created when missing, then the MAC marker file is written
                // inside it; a failure in either step is only logged or printed, and the id stays
                // set.
                String joinPathRaw = UdiskUtils.joinPathRaw(getRootDir(), this.phoneId);
                if (isWebdav) {
                    try {
                        if (false) {
                            throw new IOException();
                        }
                        // Over WebDAV, the folder is checked at the encoded URL of WEB_ROOT plus
                        // the path, and it is created remotely only when absent.
                        if (!SardineFactory.begin().exists(UrlUtil.encodeUrl(UDiskManager.WEB_ROOT + joinPathRaw)) && !UDiskManager.createRemoteDirs(joinPathRaw)) {
                            AppLog.debug(TAG, "create folder failed. " + this.phoneId);
                        }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                } else {
                    File file2 = new File(joinPathRaw);
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                }

                try {
                    UDiskManager.createNewFile2(joinPathRaw, macAddress2, isWebdav);
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                AppLog.debug(TAG, "initPhoneId mPhoneId = " + this.phoneId);
            } else {
                List<XLFile> list;
                // Without a number, the root's entries are listed, over WebDAV in mode 2 and on
                // disk otherwise, to find this phone's existing folder.
                if (isWebdav) {
                    list = UDiskManager.listWifiFiles(getRootDir(), false);
                } else {
                    list = UDiskManager.listLocalFiles(getRootDir(), false);
                }
                Iterator<XLFile> it;
                if (list != null) {
                    it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        XLFile next = it.next();
                        if (next.isDirectory()) {
                            String fullName = next.getPath();
                            // The first directory that checkNameAvailable accepts for the MAC
                            // marker becomes the id, and the method returns without creating
                            // anything.
                            if (UDiskManager.checkNameAvailable(fullName, macAddress2, isWebdav)) {
                                this.phoneId = next.getName();
                                AppLog.debug(TAG, "initPhoneId mPhoneId = " + this.phoneId);
                                return;
                            }
                        }
                    }
                }
                // No folder matched: one is created from the unknown-number label through
                // createUniqueDir or createUniqueWifiDir with pattern %s%d starting at 1, and its
                // name becomes the id.
                if (this.phoneId == null) {
                    if (phoneNum2 == null) {
                        AppLog.debug(TAG, "phone num: " + phoneNum2);
                        phoneNum2 = appContext.getResources().getString(R.string.unknown_phone_num);
                    }
                    if (isWebdav) {
                        try {
                            String createUniqueWifiDir = UDiskManager.createUniqueWifiDir(getRootDir(), phoneNum2, "%s%d", 1);
                            // If the WebDAV create throws, the label itself stays as the id.
                            phoneNum2 = new File(createUniqueWifiDir).getName();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    } else if (this.mode == 1) {
                        phoneNum2 = UDiskManager.createUniqueDir(new File(getRootDir()), phoneNum2, "%s%d", 1).getName();
                    }
                    AppLog.debug(TAG, "phoneId = " + phoneNum2);
                    this.phoneId = phoneNum2;
                    try {
                        // The MAC marker is written into the new folder so that a later scan can
                        // match it.
                        UDiskManager.createNewFile2(UdiskUtils.joinPathRaw(getRootDir(), this.phoneId), macAddress2, isWebdav);
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
            }
        }
    }

    public String getRemoteRoot() {
        return "/webdav/disk-a1/";
    }

    public StorageInfo getRemoteSpace() {
        StorageInfo usageInfo = null;
        int mode2 = getMode();
        // Mode 1 reads the storage path's sizes; mode 2 fetches the Storage parameter from
        // SysInfoClient and sums total, used and free bytes over every item. The result is null
        // when the path is unset, the fetch fails, the list is null or the mode is neither 1 nor
        // 2.
        if (mode2 == 1) {
            String path = getStoragePath();
            if (path == null || path.length() == 0) {
                return null;
            }
            usageInfo = new StorageInfo(this);
            usageInfo.totalSize = StoragePaths.getTotalSize(path);
            usageInfo.usedSize = StoragePaths.getUsedSize(path);
            usageInfo.freeSize = StoragePaths.getAvailableSize(path);
        } else if (mode2 == 2) {
            SysInfoClient sysInfoClient = new SysInfoClient(SysInfoClient.HOST);
            if (sysInfoClient.fetchParameterDefault("Storage")) {
                List list = sysInfoClient.getList();
                if (list != null) {
                    usageInfo = new StorageInfo(this);
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ParamItem paramItem = (ParamItem) it.next();
                        usageInfo.totalSize += paramItem.totalByte;
                        usageInfo.usedSize += paramItem.usedByte;
                        usageInfo.freeSize += paramItem.freeByte;
                    }
                    Log.d(TAG, "total = " + usageInfo.totalSize + ", used = " + usageInfo.usedSize + ", free = " + usageInfo.freeSize);
                }
            }
        }
        return usageInfo;
    }

    public StorageInfo getLocalSpace() {
        StorageInfo usageInfo = new StorageInfo(this);
        getMode();
        // Sums sizes over every path StoragePaths returns through UdiskPathFilter; with no paths,
        // the new StorageInfo comes back as constructed.
        for (String path : StoragePaths.getPaths(new UdiskPathFilter(this))) {
            long total = StoragePaths.getTotalSize(path);
            usageInfo.totalSize += total;
            long used = StoragePaths.getUsedSize(path);
            usageInfo.usedSize += used;
            long free = StoragePaths.getAvailableSize(path);
            usageInfo.freeSize += free;
            Log.d(TAG, "path: " + path + ", total: " + total + ", used: " + used + ", free: " + free);
        }
        return usageInfo;
    }

    public StorageInfo getDefaultSpace() {
        StorageInfo usageInfo = new StorageInfo(this);
        // Reads the same three sizes as mode 1 of getRemoteSpace, but for getDefaultStorage's
        // path, so the default_storage preference decides the volume.
        String path = getDefaultStorage();
        usageInfo.totalSize = StoragePaths.getTotalSize(path);
        usageInfo.usedSize = StoragePaths.getUsedSize(path);
        usageInfo.freeSize = StoragePaths.getAvailableSize(path);
        return usageInfo;
    }

    public String getCacheDir() {
        File cacheDir = new File(getDefaultStorage(), ".udisk-cache");
        if (!cacheDir.exists()) {
            // mkdir creates only the last level, so the folder appears only if the storage path
            // exists; the path is returned either way.
            cacheDir.mkdir();
        }
        return cacheDir.getPath();
    }
}
